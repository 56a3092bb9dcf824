/*
 * Keeps download task models and their connection records in memory, keyed by download id, in
 * place of a database. Models and connections live in two separate SparseArrays, and each array is
 * locked on itself whenever it is read or written. The lifecycle callbacks from onPending to
 * onPaused are empty, so only insert, update, remove and the connection methods change state.
 * Nothing outlives the instance, and createFactory builds fresh, empty stores.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.filedownloader.model.ConnectionModel;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemoryDownloadStore implements DownloadStore {

    /**
     * Every access in this class synchronizes on this array.
     */
    final SparseArray<FileDownloadModel> models = new SparseArray<>();
    /**
     * Each id maps to a mutable list that addConnection creates on first use.
     */
    final SparseArray<List<ConnectionModel>> connectionsById = new SparseArray<>();

    public static DatabaseFactory createFactory(){
        return new DatabaseFactory();
    }

    @Override
    public void clear() {
        synchronized (models) {
            models.clear();
        }
    }

    @Override
    public void insert(FileDownloadModel model) {
        synchronized (models) {
            models.put(model.getId(), model);
        }
    }

    @Override
    public boolean remove(int id) {
        synchronized (models) {
            models.remove(id);
        }
        // Returns true whether or not the id was present.
        return true;
    }

    @Override
    public void update(FileDownloadModel model) {
        if (model == null) {
            Logger.warn(this, "update but model == null!");
            return;
        }
        // Known ids are replaced under the lock; unknown ids go through insert. For example,
        // updating id 7 twice leaves one entry holding the second model.
        boolean exists = findModel(model.getId()) != null;
        if(exists){
            synchronized (models) {
                models.remove(model.getId());
                models.put(model.getId(), model);
            }
        } else {
            insert(model);
        }
    }

    @Override
    public ModelCollection newModelList() {
        // The returned collection ignores every change and always iterates as empty.
        return new ModelList();
    }

    @Override
    public FileDownloadModel findModel(int id) {
        synchronized (models) {
            return models.get(id);
        }
    }

    @Override
    public void onPending(int id) {}

    @Override
    public void onStarted(int id) {}

    @Override
    public void onConnected(int id, String etag, long total, long startOffset, int connectionCount) {}

    @Override
    public void onProgress(int id, long increaseBytes) {}

    @Override
    public void onError(int id, Throwable throwable, long soFarBytes) {}

    @Override
    public void onResume(int id, int connectionCount) {}

    @Override
    public void onRetry(int id, long startOffset, String errorMsg, String etag) {
    }

    @Override
    public void onFailed(int id, Throwable throwable) {}

    @Override
    public void onPaused(int id, long soFarBytes) {}

    @Override
    public void removeConnections(int id) {
        synchronized (connectionsById){
            connectionsById.remove(id);
        }
    }

    @Override
    public List<ConnectionModel> getConnections(int id)  {
        // Copies into a new list, so callers get a snapshot; an unknown id yields an empty list,
        // not null.
        List<ConnectionModel> connections = new ArrayList<>();
        List<ConnectionModel> list;
        synchronized (connectionsById){
            list = connectionsById.get(id);
        }
        if(list != null) connections.addAll(list);
        return connections;
    }

    @Override
    public void addConnection(ConnectionModel connection) {
        int id = connection.getId();
        List<ConnectionModel> list;
        synchronized (connectionsById){
            list = connectionsById.get(id);
            // The list is created and filled inside one lock, so two concurrent first adds for an
            // id share one list.
            if(list == null) connectionsById.put(id, list = new ArrayList<>());
            list.add(connection);
        }
    }

    @Override
    public void removeTask(int id, long totalBytes) {
        // totalBytes is ignored; only the model is removed, and the connections are left in place.
        remove(id);
    }

    @Override
    public void updateProgress(int id, int connectionIndex, long increaseBytes) {
        List<ConnectionModel> list;
        synchronized (connectionsById){
            list = connectionsById.get(id);
            // Unknown ids are ignored; below, only the first connection whose index matches
            // receives the bytes.
            if(list == null) return;
            for (ConnectionModel connection: list) {
                if(connection.getIndex() == connectionIndex){
                    connection.จ(increaseBytes);
                    break;
                }
            }
        }
    }


    public static class DatabaseFactory implements DatabaseProvider.DatabaseFactory {

        @Override
        public DownloadStore create() {
            return new MemoryDownloadStore();
        }
    }

    /**
     * Iterates over nothing: hasNext is always false and next returns null.
     */
    class EmptyIterator implements Iterator<FileDownloadModel>{

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public FileDownloadModel next() {
            return null;
        }

        @Override
        public void remove() {}
    }

    class ModelList implements ModelCollection {

        @Override
        public void addTask(FileDownloadModel model) {

        }

        @Override
        public void putModel(int id, FileDownloadModel model) {

        }

        @Override
        public void removeModel(FileDownloadModel model) {

        }

        @Override
        public void clearAll() {

        }

        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new EmptyIterator();
        }
    }
}
