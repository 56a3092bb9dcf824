/*
 * Exposes fifty-eight public string constants, each produced by StringDecoder.decode when the
 * class is initialized. Initialization happens on the first access to any of these fields, and the
 * decode calls run in declaration order, from STRING_01 to STRING_58. This is a class rather than
 * an interface, so each field needs explicit public static final modifiers.
 */
package cn.pelvolix.search.common;

import com.xmbranch.app.StringDecoder;

/**
 * The class has only the implicit public no-argument constructor and no instance fields, so an
 * instance offers nothing beyond the static constants.
 */
public class ObfuscatedStrings {
    
    /**
     * If any decode call here throws, initialization of the whole class aborts with
     * ExceptionInInitializerError, and every later access to the class throws
     * NoClassDefFoundError.
     */
    public static final String STRING_01 = StringDecoder.decode("");
    
    public static final String STRING_02 = StringDecoder.decode("");
    
    public static final String STRING_03 = StringDecoder.decode("");
    
    public static final String STRING_04 = StringDecoder.decode("");
    
    public static final String STRING_05 = StringDecoder.decode("");
    
    public static final String STRING_06 = StringDecoder.decode("");
    
    public static final String STRING_07 = StringDecoder.decode("");
    
    public static final String STRING_08 = StringDecoder.decode("");
    
    public static final String STRING_09 = StringDecoder.decode("");
    
    public static final String STRING_10 = StringDecoder.decode("");
    
    public static final String STRING_11 = StringDecoder.decode("");
    
    public static final String STRING_12 = StringDecoder.decode("");
    
    public static final String STRING_13 = StringDecoder.decode("");
    
    public static final String STRING_14 = StringDecoder.decode("");
    
    public static final String STRING_15 = StringDecoder.decode("");
    
    public static final String STRING_16 = StringDecoder.decode("");
    
    public static final String STRING_17 = StringDecoder.decode("");
    
    public static final String STRING_18 = StringDecoder.decode("");
    
    public static final String STRING_19 = StringDecoder.decode("");
    
    /**
     * These values are not compile-time constants, so code that branches on them has to use equals
     * checks instead of switch case labels.
     */
    public static final String STRING_20 = StringDecoder.decode("");
    
    public static final String STRING_21 = StringDecoder.decode("");
    
    public static final String STRING_22 = StringDecoder.decode("");
    
    public static final String STRING_23 = StringDecoder.decode("");
    
    public static final String STRING_24 = StringDecoder.decode("");
    
    public static final String STRING_25 = StringDecoder.decode("");
    
    public static final String STRING_26 = StringDecoder.decode("");
    
    public static final String STRING_27 = StringDecoder.decode("");
    
    public static final String STRING_28 = StringDecoder.decode("");
    
    public static final String STRING_29 = StringDecoder.decode("");
    
    public static final String STRING_30 = StringDecoder.decode("");

    public static final String STRING_31 = StringDecoder.decode("");

    public static final String STRING_32 = StringDecoder.decode("");

    public static final String STRING_33 = StringDecoder.decode("");

    public static final String STRING_34 = StringDecoder.decode("");

    public static final String STRING_35 = StringDecoder.decode("");

    public static final String STRING_36 = StringDecoder.decode("");

    public static final String STRING_37 = StringDecoder.decode("");

    public static final String STRING_38 = StringDecoder.decode("");

    public static final String STRING_39 = StringDecoder.decode("");

    /**
     * Each field is final and assigned once inside class initialization, which the JVM runs under
     * a lock, so other threads see the assigned values without extra synchronization.
     */
    public static final String STRING_40 = StringDecoder.decode("");

    public static final String STRING_41 = StringDecoder.decode("");

    public static final String STRING_42 = StringDecoder.decode("");

    public static final String STRING_43 = StringDecoder.decode("");

    public static final String STRING_44 = StringDecoder.decode("");

    public static final String STRING_45 = StringDecoder.decode("");

    public static final String STRING_46 = StringDecoder.decode("");

    public static final String STRING_47 = StringDecoder.decode("");

    public static final String STRING_48 = StringDecoder.decode("");

    public static final String STRING_49 = StringDecoder.decode("");

    public static final String STRING_50 = StringDecoder.decode("");

    public static final String STRING_51 = StringDecoder.decode("");

    public static final String STRING_52 = StringDecoder.decode("");

    public static final String STRING_53 = StringDecoder.decode("");
    
    public static final String STRING_54 = StringDecoder.decode("");

    public static final String STRING_55 = StringDecoder.decode("");

    public static final String STRING_56 = StringDecoder.decode("");

    public static final String STRING_57 = StringDecoder.decode("");

    /**
     * STRING_58 is the last field decoded during initialization.
     */
    public static final String STRING_58 = StringDecoder.decode("");

}
