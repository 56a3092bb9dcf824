/*
 * Thin static wrappers over the system ClipboardManager for reading the first item's text and the
 * clip label, writing plain-text clips, clearing, and adding or removing change listeners. Each
 * method looks up the service again from the given context under a cipher-produced service name,
 * and nothing is cached. The read methods return an empty string instead of null.
 */
package cn.pelvolix.search.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.xmbranch.app.StringCipher;

/**
 * 剪切板工具类
 */
public class ClipboardUtils {

    /**
     * The constructor is public but always throws, so the class is usable only through its static
     * methods.
     */
    public ClipboardUtils() {
        throw new UnsupportedOperationException(StringCipher.encrypt(""));
    }

    /**
     * Return the text.
     *
     * @return the text
     */
    public static CharSequence getPrimaryText(Context context) {
        // The context must be non-null, and the looked-up service is used without a null check.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringCipher.encrypt(""));
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null) {
            return "";
        }
        if (clip.getItemCount() <= 0) {
            return "";
        }
        // Only the first item is read; coerceToText turns a non-text item such as a URI into text
        // and may read content through the context.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        if (text == null) {
            return "";
        }
        return text;
    }

    public static void addClipListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringCipher.encrypt(""));
        // Removal later matches this same listener reference, so keep the instance that was added.
        clipboardManager.addPrimaryClipChangedListener(listener);
    }

    public static void removeClipListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringCipher.encrypt(""));
        clipboardManager.removePrimaryClipChangedListener(listener);
    }

    public static void clearClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringCipher.encrypt(""));
        // After clearing, getPrimaryText returns "" because the item text is empty, and
        // getClipLabel returns "" because the label is null.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
    }

    /**
     * Return the label.
     *
     * @return the label
     */
    public static CharSequence getClipLabel(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringCipher.encrypt(""));
        ClipDescription description = clipboard.getPrimaryClipDescription();
        if (description == null) {
            return "";
        }
        CharSequence label = description.getLabel();
        if (label == null) {
            return "";
        }
        return label;
    }

    /**
     * Copy text to clipboard.
     *
     * @param text The text.
     */
    public static void setClipText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringCipher.encrypt(""));
        // The app's package name becomes the clip label that getClipLabel reads back.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getPackageName(), text));
    }

    /**
     * Copy text to clipboard.
     *
     * @param label The label.
     * @param text  The text.
     */
    public static void setClipTextWithLabel(Context context, CharSequence label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringCipher.encrypt(""));
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

}
