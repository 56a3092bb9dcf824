/*
 * Holds eleven top-level decoded string keys, plus five nested interfaces that group further
 * decoded values. Each nested interface is implicitly public and static and is initialized on its
 * own. Reading StringKeys.KEY_01 therefore does not run the decode calls in NestedStringKeys, and
 * reading a nested value does not run those of the outer interface.
 */
package cn.pelvolix.search.common;

import com.xmbranch.app.StringDecoder;

public interface StringKeys {
    
    String KEY_01 = StringDecoder.decode("");
    
    String KEY_02 = StringDecoder.decode("");
    
    String KEY_03 = StringDecoder.decode("");
    
    String KEY_04 = StringDecoder.decode("");
    
    String KEY_05 = StringDecoder.decode("");
    
    String KEY_06 = StringDecoder.decode("");
    
    String KEY_07 = StringDecoder.decode("");
    
    String KEY_08 = StringDecoder.decode("");
    
    String KEY_09 = StringDecoder.decode("");
    
    String KEY_10 = StringDecoder.decode("");
    
    String KEY_11 = StringDecoder.decode("");
    
       /**
        * Several nested types declare a field named VALUE, so callers must qualify it, as in
        * SingleKey.VALUE, to get the intended one.
        */
       interface SingleKey {
    String VALUE = StringDecoder.decode("");
    }
    
       /**
        * NestedStringKeys holds two values, decoded in order on first access to this nested
        * interface.
        */
       interface NestedStringKeys {
        
            String VALUE = StringDecoder.decode("");
        
            String VALUE_2 = StringDecoder.decode("");
        
    }
    
       interface NestedStringKeysTwo {
        
            String VALUE = StringDecoder.decode("");
        
            String VALUE_2 = StringDecoder.decode("");
        
            String VALUE_3 = StringDecoder.decode("");
        
            String VALUE_4 = StringDecoder.decode("");
            
    }
    
       interface NestedStringKeysThree {
        
            String VALUE = StringDecoder.decode("");

            String VALUE_2 = StringDecoder.decode("");

            String VALUE_3 = StringDecoder.decode("");

            String VALUE_4 = StringDecoder.decode("");

            String VALUE_5 = StringDecoder.decode("");
            
    }
    
       /**
        * NestedStringKeysFour holds three values, decoded in order when this nested interface is
        * first accessed.
        */
       interface NestedStringKeysFour {
        
            String VALUE = StringDecoder.decode("");

            String VALUE_2 = StringDecoder.decode("");

            String VALUE_3 = StringDecoder.decode("");
        
    }
    
}
