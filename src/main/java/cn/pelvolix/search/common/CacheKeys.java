/*
 * Holds four string constants, each set by StringDecoder.decode when the interface is first
 * initialized.
 */
package cn.pelvolix.search.common;

import com.xmbranch.app.StringDecoder;

public interface CacheKeys {
    
    String KEY_01 = StringDecoder.decode("");
    
    String KEY_02 = StringDecoder.decode("");
    
    String KEY_03 = StringDecoder.decode("");
    
    String KEY_04 = StringDecoder.decode("");
    
}
