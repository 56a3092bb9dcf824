/*
 * Looks up a short alias for a class by scanning a bundled XML resource, and falls back to the
 * class's canonical name when none is found. The parser walks each event up to the end of the
 * document. On a start tag whose name matches a cipher-produced key and that carries exactly two
 * attributes, the attribute names decide which value is the alias and which is the class name. The
 * application instance from SongAdManager must already be set, or the result is null.
 */
package cn.pelvolix.search.utils;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import cn.pelvolix.search.R;
import cn.pelvolix.search.SongAdManager;

import com.xmbranch.app.StringCipher;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AliasResolver {

    /**
     * 返回 类的别名,如果没有指定别名,则返回类权限限定名
     * !!!被混淆的类会找不到别名,请注意区别
     *
     * @return 别名或者权限限定名
     */
    public static String resolveAlias(Class<?> clazz) {
        Application application = SongAdManager.getApp();
        // Both cases return null rather than a canonical name, so callers must handle a null
        // result.
        if (application == null || clazz == null) {
            return null;
        }

        String alias = null;
        XmlResourceParser parser = null;
        try {
            parser = SongAdManager.getApp().getResources().getXml(R.xml.song_alias);
            int event = parser.getEventType();
            // The simple name is matched as a substring of each entry's class name, so an entry
            // for "a.b.FooBar" also matches class Foo; the first matching element in document
            // order wins.
            final String simpleClassName = clazz.getSimpleName();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tag.equals(StringCipher.encrypt(""))) {
                            String aliasName = null;
                            String className = null;
                            // Elements with any other attribute count are skipped, and so are
                            // elements where neither attribute name matches, since both values
                            // then stay null.
                            if (parser.getAttributeCount() == 2) {
                                String attr1 = parser.getAttributeName(0);
                                String attr2 = parser.getAttributeName(1);
                                if (attr1.equals(StringCipher.encrypt(""))) {
                                    aliasName = parser.getAttributeValue(0);
                                    className = parser.getAttributeValue(1);
                                } else if (attr2.equals(StringCipher.encrypt(""))) {
                                    aliasName = parser.getAttributeValue(1);
                                    className = parser.getAttributeValue(0);
                                }

                                if (className != null && className.contains(simpleClassName)) {
                                    // An entry with an empty alias does not end the search;
                                    // scanning goes on to later elements.
                                    if (!TextUtils.isEmpty(aliasName)) {
                                        alias = aliasName;
                                        // Returning from inside the try still runs the finally
                                        // block, so the parser is closed on this path too.
                                        return alias;
                                    }
                                }
                            }
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse and I/O errors are only logged, and the method falls through to the
            // canonical-name fallback.
            e.printStackTrace();
        } finally {
            if (parser != null) {
                parser.close();
            }
        }

        // getCanonicalName is null for local and anonymous classes, so those can still yield null.
        return TextUtils.isEmpty(alias) ? clazz.getCanonicalName() : alias;
    }

}
