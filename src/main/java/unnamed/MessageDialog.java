package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.view.CommonDialog;

/** A message for the user: a title, the text, and a button that closes it. */
public class MessageDialog {
    public static class Builder {
        private final CommonDialog.Builder builder;

        public Builder(Context context) {
            builder = new CommonDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setContent(String content) {
            builder.setMessage(content);
            return this;
        }

        public CommonDialog create() {
            return builder.create();
        }
    }
}
