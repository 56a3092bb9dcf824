/*
 * Content that exposes its geometry as an Android Path.
 */
package unnamed;

import android.graphics.Path;

interface PathContent extends Content {

    Path getPath();
}
