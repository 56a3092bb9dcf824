/*
 * Gathers ninety-four decoded string keys and one int default in one interface, so code can import
 * or implement it and refer to them by name. Each CONFIG_KEY value is computed by
 * StringDecoder.decode during interface initialization, in declaration order. None of them is a
 * compile-time constant, so none can appear as a switch case label or an annotation value.
 * DEFAULT_VERSION is the exception: as a literal int it is inlined into callers, and reading it
 * does not initialize the interface.
 */
package cn.pelvolix.search.common;

import com.xmbranch.app.StringDecoder;

/**
 * Fields of an interface are implicitly public, static and final, and there is no instance state,
 * so this type serves only as a namespace for its constants.
 */
public interface ConfigKeys {
    
    /**
     * The first read of any decoded key runs every decode call below, top to bottom; if one
     * throws, initialization fails with ExceptionInInitializerError and later reads raise
     * NoClassDefFoundError.
     */
    String CONFIG_KEY_01 = StringDecoder.decode("");
    
    String CONFIG_KEY_02 = StringDecoder.decode("");
    
    String CONFIG_KEY_03 = StringDecoder.decode("");
    
    String CONFIG_KEY_04 = StringDecoder.decode("");
    
    String CONFIG_KEY_05 = StringDecoder.decode("");
    
    /**
     * Changing this value requires recompiling every class that reads it, because the compiler
     * copies the literal 5 into those classes instead of loading the field.
     */
    int DEFAULT_VERSION = 5;
    
    /**
     * DEFAULT_VERSION sits between CONFIG_KEY_05 and CONFIG_KEY_06 without affecting the numbering
     * of the decoded keys around it.
     */
    String CONFIG_KEY_06 = StringDecoder.decode("");
    
    String CONFIG_KEY_07 = StringDecoder.decode("");
    
    String CONFIG_KEY_08 = StringDecoder.decode("");
    
    String CONFIG_KEY_09 = StringDecoder.decode("");

    String CONFIG_KEY_10 = StringDecoder.decode("");
    
    String CONFIG_KEY_11 = StringDecoder.decode("");
    
    String CONFIG_KEY_12 = StringDecoder.decode("");

    String CONFIG_KEY_13 = StringDecoder.decode("");

    String CONFIG_KEY_14 = StringDecoder.decode("");

    String CONFIG_KEY_15 = StringDecoder.decode("");

    String CONFIG_KEY_16 = StringDecoder.decode("");

    String CONFIG_KEY_17 = StringDecoder.decode("");

    String CONFIG_KEY_18 = StringDecoder.decode("");

    String CONFIG_KEY_19 = StringDecoder.decode("");

    String CONFIG_KEY_20 = StringDecoder.decode("");

    String CONFIG_KEY_21 = StringDecoder.decode("");

    String CONFIG_KEY_22 = StringDecoder.decode("");

    String CONFIG_KEY_23 = StringDecoder.decode("");

    String CONFIG_KEY_24 = StringDecoder.decode("");

    String CONFIG_KEY_25 = StringDecoder.decode("");

    String CONFIG_KEY_26 = StringDecoder.decode("");

    String CONFIG_KEY_27 = StringDecoder.decode("");

    String CONFIG_KEY_28 = StringDecoder.decode("");

    String CONFIG_KEY_29 = StringDecoder.decode("");

    String CONFIG_KEY_30 = StringDecoder.decode("");

    String CONFIG_KEY_31 = StringDecoder.decode("");

    String CONFIG_KEY_32 = StringDecoder.decode("");

    String CONFIG_KEY_33 = StringDecoder.decode("");

    String CONFIG_KEY_34 = StringDecoder.decode("");

    String CONFIG_KEY_35 = StringDecoder.decode("");

    String CONFIG_KEY_36 = StringDecoder.decode("");

    String CONFIG_KEY_37 = StringDecoder.decode("");

    /**
     * Fields are assigned strictly top to bottom, so an initializer that read a later key through
     * the interface name would see null.
     */
    String CONFIG_KEY_38 = StringDecoder.decode("");

    String CONFIG_KEY_39 = StringDecoder.decode("");

    String CONFIG_KEY_40 = StringDecoder.decode("");

    String CONFIG_KEY_41 = StringDecoder.decode("");

    String CONFIG_KEY_42 = StringDecoder.decode("");

    String CONFIG_KEY_43 = StringDecoder.decode("");

    String CONFIG_KEY_44 = StringDecoder.decode("");

    String CONFIG_KEY_45 = StringDecoder.decode("");

    String CONFIG_KEY_46 = StringDecoder.decode("");

    String CONFIG_KEY_47 = StringDecoder.decode("");

    String CONFIG_KEY_48 = StringDecoder.decode("");

    String CONFIG_KEY_49 = StringDecoder.decode("");

    String CONFIG_KEY_50 = StringDecoder.decode("");

    String CONFIG_KEY_51 = StringDecoder.decode("");

    String CONFIG_KEY_52 = StringDecoder.decode("");

    String CONFIG_KEY_53 = StringDecoder.decode("");

    String CONFIG_KEY_54 = StringDecoder.decode("");
    
    String CONFIG_KEY_55 = StringDecoder.decode("");
    
    String CONFIG_KEY_56 = StringDecoder.decode("");
    
    String CONFIG_KEY_57 = StringDecoder.decode("");

    String CONFIG_KEY_58 = StringDecoder.decode("");

    String CONFIG_KEY_59 = StringDecoder.decode("");

    String CONFIG_KEY_60 = StringDecoder.decode("");
    
    String CONFIG_KEY_61 = StringDecoder.decode("");

    String CONFIG_KEY_62 = StringDecoder.decode("");

    /**
     * These keys are loaded from the field at run time rather than inlined, so a change in what
     * decode returns takes effect without recompiling the classes that read them.
     */
    String CONFIG_KEY_63 = StringDecoder.decode("");

    String CONFIG_KEY_64 = StringDecoder.decode("");

    String CONFIG_KEY_65 = StringDecoder.decode("");

    String CONFIG_KEY_66 = StringDecoder.decode("");

    String CONFIG_KEY_67 = StringDecoder.decode("");

    String CONFIG_KEY_68 = StringDecoder.decode("");

    String CONFIG_KEY_69 = StringDecoder.decode("");

    String CONFIG_KEY_70 = StringDecoder.decode("");

    String CONFIG_KEY_71 = StringDecoder.decode("");

    String CONFIG_KEY_72 = StringDecoder.decode("");

    String CONFIG_KEY_73 = StringDecoder.decode("");

    String CONFIG_KEY_74 = StringDecoder.decode("");

    String CONFIG_KEY_75 = StringDecoder.decode("");

    String CONFIG_KEY_76 = StringDecoder.decode("");

    String CONFIG_KEY_77 = StringDecoder.decode("");

    String CONFIG_KEY_78 = StringDecoder.decode("");

    String CONFIG_KEY_79 = StringDecoder.decode("");

    String CONFIG_KEY_80 = StringDecoder.decode("");

    String CONFIG_KEY_81 = StringDecoder.decode("");

    String CONFIG_KEY_82 = StringDecoder.decode("");

    String CONFIG_KEY_83 = StringDecoder.decode("");

    String CONFIG_KEY_84 = StringDecoder.decode("");

    String CONFIG_KEY_85 = StringDecoder.decode("");

    String CONFIG_KEY_86 = StringDecoder.decode("");

    String CONFIG_KEY_87 = StringDecoder.decode("");

    String CONFIG_KEY_88 = StringDecoder.decode("");

    String CONFIG_KEY_89 = StringDecoder.decode("");

    String CONFIG_KEY_90 = StringDecoder.decode("");

    String CONFIG_KEY_91 = StringDecoder.decode("");

    String CONFIG_KEY_92 = StringDecoder.decode("");

    String CONFIG_KEY_93 = StringDecoder.decode("");

    /**
     * CONFIG_KEY_94 is the last key; any key appended after it is decoded after all existing ones.
     */
    String CONFIG_KEY_94 = StringDecoder.decode("");
    
}
