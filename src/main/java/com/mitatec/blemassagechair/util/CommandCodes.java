/*
 * Holds the byte values of a framed serial protocol spoken with a massage device over BLE. The
 * top-level constants go in the command byte of a frame: SEND_ codes go out, RECEIVE_ codes are
 * matched against incoming frames. The OperaValue constants go in the single data byte of a
 * SEND_OPERA frame. DeviceControl.sendCommand packs these values, and
 * DeviceControl.analysisNotifyData switches on the RECEIVE_ codes.
 */
package com.mitatec.blemassagechair.util;

/**
 * Plain holder of int constants; ints rather than bytes so they can be used as switch labels
 * against a value masked with 0xff, and so codes above 0x7F such as 0xB8 keep their unsigned
 * value.
 */
public class CommandCodes {
    /**
     * Outgoing command codes, written to byte 1 of a frame; DeviceControl sends 0xA0 with one data
     * byte, and 0xA6 and 0xA3 with no data bytes.
     */
    public static final int SEND_OPERA = 0xA0;
    public static final int SEND_GET_DEVICE_ID = 0xA6;
    public static final int SEND_RESPOND_DEVICE_STATUS = 0xA3;

    /**
     * Incoming command codes read from byte 1 of a notified frame as result[1] & 0xff;
     * RECEIVE_OPERA is also used locally to build the synthetic timeout reply carrying 0xFF.
     */
    public static final int RECEIVE_OPERA = 0xB0;
    public static final int RECEIVE_DEVICE_STATUS_IN_POWER_ON = 0xB1;
    public static final int RECEIVE_DEVICE_STATUS_IN_POWER_OFF = 0xB3;
    public static final int RECEIVE_GET_DEVICE_ID = 0xB6;
    public static final int RECEIVE_ERROR_CODE = 0xB8;
    
    /**
     * These share numbers with some OperaValue codes (0x12 is also AUTO_MODE_12), which is
     * harmless because command codes sit in byte 1 and operation values in the data byte.
     */
    public static final int MCU_GET_FIRMWARE_VERSION = 0x12;
    public static final int MCU_REQUEST_OTA = 0x13;
    public static final int MCU_UPGRADE_RESULT = 0x14;
    public static final int MCU_UPGRADE_PROGRESS = 0x15;

    /**
     * Each value becomes the one data byte of a SEND_OPERA frame, so sendOpera(POWER_ON) packs
     * command 0xA0 with data {0x01}. Values above 0x7F, such as FOOT_HEATING 0xAF, are cast to a
     * negative Java byte, but the low 8 bits sent are unchanged. BACK_HEATING 0xB1 equals
     * RECEIVE_DEVICE_STATUS_IN_POWER_ON only because the two live in different frame positions.
     */
    public static class OperaValue {

        // power
        public static final int ZERO = 0x00;
        public static final int POWER_ON = 0x01;
        public static final int PLAY_TOGGLE = 0x02;//开始/暂停
        public static final int POWER_OFF = 0x04;

        // Massage mode
        public static final int PAIN_DETECTION = 0x06;//按摩椅疼痛检测模式
        /**
         * Auto modes are contiguous: mode n is 0x06 + n for n from 1 to 24, so AUTO_MODE_10 is
         * 0x06 + 10 = 0x10; AUTO_MODE_OFF follows at 0x1F.
         */
        public static final int AUTO_MODE_1 = 0x07;
        public static final int AUTO_MODE_2 = 0x08;
        public static final int AUTO_MODE_3 = 0x09;
        public static final int AUTO_MODE_4 = 0x0A;
        public static final int AUTO_MODE_5 = 0x0B;
        public static final int AUTO_MODE_6 = 0x0C;
        public static final int AUTO_MODE_7 = 0x0D;
        public static final int AUTO_MODE_8 = 0x0E;
        public static final int AUTO_MODE_9 = 0x0F;
        public static final int AUTO_MODE_10 = 0x10;
        public static final int AUTO_MODE_11 = 0x11;
        public static final int AUTO_MODE_12 = 0x12;
        public static final int AUTO_MODE_13 = 0x13;
        public static final int AUTO_MODE_14 = 0x14;
        public static final int AUTO_MODE_15 = 0x15;
        public static final int AUTO_MODE_16 = 0x16;
        public static final int AUTO_MODE_17 = 0x17;
        public static final int AUTO_MODE_18 = 0x18;
        public static final int AUTO_MODE_19 = 0x19;
        public static final int AUTO_MODE_20 = 0x1A;
        public static final int AUTO_MODE_21 = 0x1B;
        public static final int AUTO_MODE_22 = 0x1C;
        public static final int AUTO_MODE_23 = 0x1D;
        public static final int AUTO_MODE_24 = 0x1E;
        public static final int AUTO_MODE_OFF = 0x1F;
        public static final int CUSTOM_MODE_CHANGE = 0x20;

        public static final int RHYTHMICAL_MASSAGE = 0x21;//节律按摩
        public static final int SITE_LOCAL = 0x22;//局部按摩
        // 3D推拿
        public static final int PUSH_STRETCH_3D_6 = 0x23;
        public static final int PUSH_STRETCH_3D_1 = 0x24;
        public static final int PUSH_STRETCH_3D_2 = 0x25;
        public static final int PUSH_STRETCH_3D_3 = 0x26;
        public static final int PUSH_STRETCH_3D_4 = 0x27;
        public static final int PUSH_STRETCH_3D_5 = 0x28;

        // massage width
        public static final int MASSAGE_WIDTH_WIDE = 0x29;//按摩宽度宽
        public static final int MASSAGE_WIDTH_MEDIUM = 0x2A;//按摩宽度中
        public static final int MASSAGE_WIDTH_NARROW = 0x2B;//按摩宽度窄

        // site location
        public static final int SITE_SHOULDER_NECK = 0x2C;//按摩部位肩颈
        public static final int SITE_NAPE_NECK = 0x2D;//按摩部位颈椎
        public static final int SITE_WAIST_BACK = 0x2E;//按摩部位腰背
        public static final int SITE_WAIST_HIP = 0x2F;//按摩部位腰臀
        /**
         * Declared out of numeric order: SITE_LOCATION is 0x31 and SITE_WHOLE_COURSE is 0x30.
         */
        public static final int SITE_LOCATION = 0x31;//按摩部位定位
        public static final int SITE_WHOLE_COURSE = 0x30;//按摩部位全程

        // barometric massage
        public static final int BAROMETRIC_OFF = 0x32;//气压按摩关闭
        public static final int BAROMETRIC_ON = 0x33;//气压按摩开启
        /**
         * The force codes run upward as strength falls: strong 0x4E, medium 0x4F, weak 0x50.
         */
        public static final  int BAROMETRIC_FORCE_MEDIUM = 0X4F;//气压按摩 中
        public static final  int BAROMETRIC_FORCE_WEAK = 0X50;//气压按摩 弱
        public static final  int BAROMETRIC_FORCE_STRONG = 0X4e;//气压按摩 强

        /**
         * Positions shoulder through whole body are contiguous from 0x56 to 0x5C.
         */
        public static final int BAROMETRIC_POSITION_SHOULDER = 0x56;//气压按摩部位肩部
        public static final int BAROMETRIC_POSITION_WAIST = 0x57;//气压按摩部位腰部
        public static final int BAROMETRIC_POSITION_ARM = 0x58;//气压按摩部位手臂
        public static final int BAROMETRIC_POSITION_LEGS = 0x59;//气压按摩部位腿部
        public static final int BAROMETRIC_POSITION_FEET = 0x5A;//气压按摩部位足部
        public static final int BAROMETRIC_POSITION_HIPS = 0x5B;//气压按摩部位臀部
        public static final int BAROMETRIC_POSITION_WHOLE_BODY = 0x5C;//气压按摩部位全身
        /**
         * The legs-and-feet position lies outside that run, at 0x97.
         */
        public static final int BAROMETRIC_POSITION_LEG_FEET = 0x97;

        public static final int COLLECT_PROGRAM = 0x5D;//收藏程序

        /**
         * Running saved programs is split across two ranges: programs 1 to 5 are 0x5E to 0x62 and
         * programs 6 to 8 are 0x9D to 0x9F, so code that maps a program index to a value must
         * branch at 5.
         */
        public static final int RUN_COLLECT_PROGRAM_1 = 0x5E;
        public static final int RUN_COLLECT_PROGRAM_2 = 0x5F;
        public static final int RUN_COLLECT_PROGRAM_3 = 0x60;
        public static final int RUN_COLLECT_PROGRAM_4 = 0x61;
        public static final int RUN_COLLECT_PROGRAM_5 = 0x62;

        //heating
        public static final int HEATING = 0x64;//加热
        public static final int MASSAGE_WHEEL_HEATING = 0x63;//按摩轮加热

        public static final int BODY_DETECT = 0x66;//人体扫描
        public static final int STOP_BODY_DETECT = 0x65;//停止扫描

        // crus rub
        public static final int CRUS_RUB_ON = 0x6C;//小腿按摩开
        public static final int CRUS_RUB_OFF = 0x6D;//小腿按摩关

        // time select
        public static final int TIMING_5_MIN = 0x6E;//计时 5分钟
        public static final int TIMING_10_MIN = 0x6F;//计时 10分钟
        public static final int TIMING_15_MIN = 0x70;//计时 15分钟
        public static final int TIMING_20_MIN = 0x71;//计时 20分钟
        public static final int TIMING_25_MIN = 0x72;//计时 25分钟
        public static final int TIMING_30_MIN = 0x73;//计时 30分钟

        // health protection
        public static final int HEALTH_PRESERVATION_1 = 0x74;//养生保健
        public static final int HEALTH_PRESERVATION_2 = 0x75;
        public static final int HEALTH_PRESERVATION_3 = 0x76;
        public static final int HEALTH_PRESERVATION_4 = 0x77;
        public static final int HEALTH_PRESERVATION_5 = 0x78;
        public static final int HEALTH_PRESERVATION_6 = 0x79;
        public static final int HEALTH_PRESERVATION_7 = 0x7A;
        public static final int HEALTH_PRESERVATION_8 = 0x7B;
        public static final int HEALTH_PRESERVATION_9 = 0x7C;
        public static final int HEALTH_PRESERVATION_10 = 0x7D;
        public static final int HEALTH_PRESERVATION_11 = 0x7E;
        public static final int HEALTH_PRESERVATION_12 = 0x7F;

        // sole roller
        public static final int SOLE_ROLLER_1 = 0x81;
        public static final int SOLE_ROLLER_2 = 0x82;
        public static final int SOLE_ROLLER_3 = 0x83;
        public static final int SOLE_ROLLER_CLOSE = 0x84;

        // crus rub strength
        public static final int CRUS_RUB_1 = 0x85;//小腿按摩力度1
        public static final int CRUS_RUB_2 = 0x86;
        public static final int CRUS_RUB_3 = 0x87;

        /**
         * Unlike the run codes, delete codes for programs 1 to 8 form one contiguous range 0x88 to
         * 0x8F, that is 0x87 + n.
         */
        public static final int DELETE_COLLECT_PROGRAM_1 = 0x88;//删除收藏程序
        public static final int DELETE_COLLECT_PROGRAM_2 = 0x89;
        public static final int DELETE_COLLECT_PROGRAM_3 = 0x8A;
        public static final int DELETE_COLLECT_PROGRAM_4 = 0x8B;
        public static final int DELETE_COLLECT_PROGRAM_5 = 0x8C;
        public static final int DELETE_COLLECT_PROGRAM_6 = 0x8D;
        public static final int DELETE_COLLECT_PROGRAM_7 = 0x8E;
        public static final int DELETE_COLLECT_PROGRAM_8 = 0x8F;

        // massage strength
        public static final int MASSAGE_STRENGTH_1 = 0x91;//按摩强度
        public static final int MASSAGE_STRENGTH_2 = 0x92;
        public static final int MASSAGE_STRENGTH_3 = 0x93;
        public static final int MASSAGE_STRENGTH_4 = 0x94;
        public static final int MASSAGE_STRENGTH_5 = 0x95;
        public static final int MASSAGE_STRENGTH_6 = 0x96;

        public static final int VOICE_PROMPT = 0x98;//语音提示

        public static final int BLUETOOTH_MUSIC = 0x99;
        public static final int AMBIENT_LIGHT = 0x9A;//氛围灯
        public static final int SOUND_CONTROL_SWITCH = 0x9C;//声控开关
        public static final int ANION_ON = 0x9B;

        /**
         * Run codes for saved programs 6 to 8, continuing the 0x5E to 0x62 range of programs 1 to
         * 5.
         */
        public static final int	RUN_COLLECT_PROGRAM_6 = 0x9D;
        public static final int	RUN_COLLECT_PROGRAM_7 = 0x9E;
        public static final int	RUN_COLLECT_PROGRAM_8 = 0x9F;

        // technique
        public static final int	TECHNIQUE_MASSAGE = 0x36;//按摩
        public static final int TECHNIQUE_KNEAD = 0x37;//揉捏
        public static final int TECHNIQUE_SLAP = 0x38;//拍打
        public static final int TECHNIQUE_HAMMERING = 0x39;//锤击
        public static final int TECHNIQUE_KNOCK = 0x3A;//敲打
        public static final int TECHNIQUE_ACUPRESSURE = 0x3B;//指压

        // leg/back
        public static final int LEG_DOWN = 0x47;//小腿下降
        public static final int LEG_UP = 0x46;
        public static final int LEG_STRETCH = 0x48;
        public static final int LEG_SHRINK = 0x49;

        public static final int BACK_UP = 0x3D;
        public static final int BACK_DOWN = 0x3C;

        /**
         * Heating zone codes 0xAE, 0xAF and 0xB1 straddle LEG_LENGTH_DETECTION at 0xB0.
         */
        public static final int FOOT_HEATING = 0xAF;//脚底加热
        public static final int LEG_HEATING = 0xAE;//小腿加热
        public static final int BACK_HEATING = 0xB1;//背部加热


        // zero gravity
        public static final int ZERO_GRAVITY_INITIAL = 0x4A;//零重力初始
        public static final int ZERO_GRAVITY_1 = 0x4B;
        public static final int ZERO_GRAVITY_2 = 0x4C;
        public static final int ZERO_GRAVITY_3 = 0x4D;

        public static final int LEG_LENGTH_DETECTION = 0xB0;
        /**
         * Volume gears one to five are contiguous from 0xA9 to 0xAD.
         */
        public static final int VOLUME_GEAR_FIRST = 0xA9;//音量档位设置
        public static final int VOLUME_GEAR_SECOND = 0xAA;
        public static final int VOLUME_GEAR_THIRD = 0xAB;
        public static final int VOLUME_GEAR_FOURTH = 0xAC;
        public static final int VOLUME_GEAR_FIFTH = 0xAD;

        /**
         * End codes for the leg, back and core motions, each pairing with a start code declared
         * above.
         */
        public static final int BACK_UP_END = 0xA2;
        public static final int BACK_DOWN_END = 0xA1;
        public static final int LEG_UP_END = 0xA3;
        public static final int LEG_DOWN_END = 0xA4;
        public static final int CORE_UP = 0x34;
        public static final int CORE_DOWN = 0x35;
        public static final int CORE_UP_END = 0xA6;
        public static final int CORE_DOWN_END = 0xA5;
        public static final int LEG_STRETCH_END = 0xA7;
        public static final int LEG_SHRINK_END = 0xA8;

    }
}
