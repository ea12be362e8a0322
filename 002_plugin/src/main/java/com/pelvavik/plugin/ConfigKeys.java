/*
 * Holds 88 String constants, KEY_1 to KEY_88, each produced by StringDecoder.decode. Because they
 * are interface fields, they are implicitly public, static and final, so callers read them as
 * ConfigKeys.KEY_n and none can reassign them. They are not compile-time constants, so they are
 * computed when the interface is first initialized. That happens in declaration order: KEY_44's
 * helper runs after KEY_1 to KEY_43 are set and before KEY_45.
 */
package com.pelvavik.plugin;

public interface ConfigKeys {


    /**
     * Every constant costs one decode call during interface initialization. If the decoder throws
     * here, initialization of the whole interface fails, which surfaces as an error on first
     * access to any key.
     */
    String KEY_1 = StringDecoder.decode("");
    String KEY_2 = StringDecoder.decode("");
    String KEY_3 = StringDecoder.decode("");
    String KEY_4 = StringDecoder.decode("");
    String KEY_5 = StringDecoder.decode("");
    String KEY_6 = StringDecoder.decode("");
    String KEY_7 = StringDecoder.decode("");
    String KEY_8 = StringDecoder.decode("");
    String KEY_9 = StringDecoder.decode("");
    String KEY_10 = StringDecoder.decode("");
    String KEY_11 = StringDecoder.decode("");
    String KEY_12 = StringDecoder.decode("");
    String KEY_13 = StringDecoder.decode("");
    String KEY_14 = StringDecoder.decode("");
    String KEY_15 = StringDecoder.decode("");
    String KEY_16 = StringDecoder.decode("");
    String KEY_17 = StringDecoder.decode("");
    String KEY_18 = StringDecoder.decode("");
    String KEY_19 = StringDecoder.decode("");
    String KEY_20 = StringDecoder.decode("");
    String KEY_21 = StringDecoder.decode("");
    String KEY_22 = StringDecoder.decode("");
    String KEY_23 = StringDecoder.decode("");
    String KEY_24 = StringDecoder.decode("");
    String KEY_25 = StringDecoder.decode("");
    String KEY_26 = StringDecoder.decode("");
    String KEY_27 = StringDecoder.decode("");
    String KEY_28 = StringDecoder.decode("");
    String KEY_29 = StringDecoder.decode("");
    String KEY_30 = StringDecoder.decode("");
    String KEY_31 = StringDecoder.decode("");
    String KEY_32 = StringDecoder.decode("");
    String KEY_33 = StringDecoder.decode("");
    String KEY_34 = StringDecoder.decode("");
    String KEY_35 = StringDecoder.decode("");
    String KEY_36 = StringDecoder.decode("");
    String KEY_37 = StringDecoder.decode("");
    String KEY_38 = StringDecoder.decode("");
    String KEY_39 = StringDecoder.decode("");
    String KEY_40 = StringDecoder.decode("");
    String KEY_41 = StringDecoder.decode("");
    String KEY_42 = StringDecoder.decode("");
    String KEY_43 = StringDecoder.decode("");

    /**
     * Unlike the other keys, KEY_44 gets its value through a static interface method. Java does
     * not inherit such a method into implementing classes, so it can only be called as
     * ConfigKeys.initKey44.
     */
    String KEY_44 = initKey44();

    // 先解码一次并丢弃结果，再返回第二次解码的值
    static String initKey44() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    /**
     * This field is declared after initKey44, but the order of field initializers, not where a
     * method is placed, decides that it is set after KEY_44.
     */
    String KEY_45 = StringDecoder.decode("");
    String KEY_46 = StringDecoder.decode("");
    String KEY_47 = StringDecoder.decode("");
    String KEY_48 = StringDecoder.decode("");
    String KEY_49 = StringDecoder.decode("");
    String KEY_50 = StringDecoder.decode("");
    String KEY_51 = StringDecoder.decode("");
    String KEY_52 = StringDecoder.decode("");
    String KEY_53 = StringDecoder.decode("");
    String KEY_54 = StringDecoder.decode("");
    String KEY_55 = StringDecoder.decode("");
    String KEY_56 = StringDecoder.decode("");
    String KEY_57 = StringDecoder.decode("");
    String KEY_58 = StringDecoder.decode("");
    String KEY_59 = StringDecoder.decode("");
    String KEY_60 = StringDecoder.decode("");
    String KEY_61 = StringDecoder.decode("");
    String KEY_62 = StringDecoder.decode("");
    String KEY_63 = StringDecoder.decode("");
    String KEY_64 = StringDecoder.decode("");
    String KEY_65 = StringDecoder.decode("");
    String KEY_66 = StringDecoder.decode("");
    String KEY_67 = StringDecoder.decode("");
    String KEY_68 = StringDecoder.decode("");
    String KEY_69 = StringDecoder.decode("");
    String KEY_70 = StringDecoder.decode("");
    String KEY_71 = StringDecoder.decode("");
    String KEY_72 = StringDecoder.decode("");
    String KEY_73 = StringDecoder.decode("");
    String KEY_74 = StringDecoder.decode("");
    String KEY_75 = StringDecoder.decode("");
    String KEY_76 = StringDecoder.decode("");
    String KEY_77 = StringDecoder.decode("");
    String KEY_78 = StringDecoder.decode("");
    String KEY_79 = StringDecoder.decode("");
    String KEY_80 = StringDecoder.decode("");
    String KEY_81 = StringDecoder.decode("");
    String KEY_82 = StringDecoder.decode("");
    String KEY_83 = StringDecoder.decode("");
    String KEY_84 = StringDecoder.decode("");
    String KEY_85 = StringDecoder.decode("");
    String KEY_86 = StringDecoder.decode("");
    String KEY_87 = StringDecoder.decode("");
    String KEY_88 = StringDecoder.decode("");
}
