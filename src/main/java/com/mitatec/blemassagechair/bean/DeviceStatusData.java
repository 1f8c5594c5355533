/*
 * Holds one snapshot of a massage chair's state as plain fields: on/off switches as booleans, and
 * levels, counts and readings as ints. Nothing in the class talks to the device itself. Other code
 * fills an instance through the setters and reads it back through the getters, so the object is
 * only as current as the last setter calls made on it. Setters store values as given, with no
 * range checks and no links kept between related fields. The public constants give upper bounds
 * for the level fields and the codes for the zero-gravity mode, and toString renders every
 * instance field as text.
 */
package com.mitatec.blemassagechair.bean;

import java.io.Serializable;

/**
 * Every instance field is a primitive, so Java serialization handles the object with no further
 * types. The static constants are not part of the serialized form.
 */
public class DeviceStatusData implements Serializable {
    private boolean isPowerOn; // 电源
    private boolean isPause; // 暂停开关
    private boolean isVoicePromptOn; // 语音提示
    private boolean isBluetoothMusicOn; // 蓝牙音乐
    private boolean isAmbientLightOn; // 氛围灯
    private boolean isAnionOn; // 负离子
    private boolean isSoundControlOn; // 音控
    private boolean isRhythmicalMassageOn; // 节拍按摩
    /**
     * Volume has no _MAX constant, unlike the level fields below, so this class sets no upper
     * bound for it.
     */
    private int volume; // 音量
    /**
     * An int code for the automatic program; no constants here define its values, and an unset
     * instance reports 0.
     */
    private int autoProgram;
    private boolean isAngleInitial; // 角度初始化
    /**
     * The three zero-gravity booleans are independent of each other and of zeroGravityType.
     * Setting one does not clear the others or change the type, so code that treats them as
     * exclusive must update all of them together.
     */
    private boolean isZeroGravity1;
    private boolean isZeroGravity2;
    private boolean isZeroGravity3;
    /**
     * Codes for zeroGravityType. ZERO_GRAVITY_INITIAL equals 0, the default of an int field, so a
     * new instance reports ZERO_GRAVITY_INITIAL until setZeroGravityType is called.
     */
    public static final int ZERO_GRAVITY_INITIAL = 0;
    public static final int ZERO_GRAVITY_1 = 1;
    public static final int ZERO_GRAVITY_2 = 2;
    public static final int ZERO_GRAVITY_3 = 3;
    /**
     * The ZERO_GRAVITY_* codes cover 0 to 3, but the field accepts any int; for example,
     * setZeroGravityType(5) is stored and returned unchanged.
     */
    private int zeroGravityType;
    private boolean isShoulderNeck; // 肩颈
    private boolean isNapeNeck; // 颈项
    private boolean isWaistBack; // 腰背
    private boolean isWaistHip; // 腰臀
    private boolean isLocation;
    private boolean isWholeCourse;
    private boolean isLocal;
    /**
     * Upper bound for barometricForce. The setter does not clamp, so keeping the level at or below
     * 3 is up to the code calling it.
     */
    public final static int BAROMETRIC_FORCE_MAX = 3;
    private int barometricForce;
    /**
     * Upper bound of 6 for pushStretch3d, twice the bound of the force and width levels. Like the
     * other _MAX constants, it is not checked by the setter.
     */
    public final static int PUSH_STRETCH_3D_MAX = 6;
    private int pushStretch3d;
    public final static int ROLLER_FORCE_MAX = 3;
    private int rollerForce;
    /**
     * MASSAGE_STRENGTH_MAX shares the bound of 6 with pushStretch3d, while the roller force and
     * width levels stop at 3.
     */
    public final static int MASSAGE_STRENGTH_MAX = 6;
    private int massageStrength;
    public final static int MASSAGE_WIDTH_MAX = 3;
    private int massageWidth;
    /**
     * isBodyDetecting and isBodyDetected are separate flags, and the class keeps no link between
     * them. Both can be true at once unless callers clear one when setting the other.
     */
    private boolean isBodyDetecting;
    private boolean isBodyDetected;
    private boolean isAllowCoreFineTune;
    private boolean isHeating;
    private boolean isLegHeating;
    private boolean isFootHeating;
    private boolean isBackHeating;
    private boolean isSoleRoller;
    /**
     * There is one flag per barometric area. Whole and LegsFeet are stored flags of their own
     * rather than being derived from the others, so setting both Legs and Feet leaves
     * isBarometricPositionLegsFeet unchanged.
     */
    private boolean isBarometricPositionShoulder;
    private boolean isBarometricPositionWaist;
    private boolean isBarometricPositionArm;
    private boolean isBarometricPositionHips;
    private boolean isBarometricPositionLegs;
    private boolean isBarometricPositionFeet;
    private boolean isBarometricPositionWhole;
    private boolean isBarometricPositionLegsFeet;
    /**
     * The technique flags are independent booleans; nothing here limits how many can be true at
     * the same time.
     */
    private boolean isTechniqueAcupressure;
    private boolean isTechniqueHammering;
    private boolean isTechniqueKnead;
    private boolean isTechniqueKnock;
    private boolean isTechniqueMassage;
    private boolean isTechniqueSlap;
    /**
     * massageTime is a bare int; this class attaches no unit to it.
     */
    private int massageTime;
    /**
     * crusRub is an int rather than a boolean like the neighbouring switches, so it can carry more
     * than two states.
     */
    private int crusRub;
    private boolean isMassageWheelHeating;
    /**
     * collectCount and currentCollectProgram are separate ints with no check between them; a
     * current program number larger than the count is stored as given.
     */
    private int collectCount;
    private int currentCollectProgram;
    private int bodyDetectProgress;
    private int acheRun;
    /**
     * Heart rate, blood oxygen and fatigue each come as a high and a low int in separate fields.
     * The class neither combines nor orders them, so a high value smaller than its low value is
     * kept unchanged.
     */
    private int highHeartRateValue;
    private int lowHeartRateValue;
    private int highBloodOxygenLevel;
    private int lowBloodOxygenLevel;
    private int highFatigueValue;
    private int lowFatigueValue;


    /**
     * Boolean fields use the is-form getter and a setter without the is prefix, for example
     * isPowerOn() with setPowerOn(boolean), which follows JavaBean naming for primitive booleans.
     */
    public boolean isPowerOn() {
        return isPowerOn;
    }

    /**
     * Setters assign directly, with no validation or change notification, so readers see a new
     * value only when they call the getter again.
     */
    public void setPowerOn(boolean powerOn) {
        isPowerOn = powerOn;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isVoicePromptOn() {
        return isVoicePromptOn;
    }

    public void setVoicePromptOn(boolean voicePromptOn) {
        isVoicePromptOn = voicePromptOn;
    }

    public boolean isBluetoothMusicOn() {
        return isBluetoothMusicOn;
    }

    public void setBluetoothMusicOn(boolean bluetoothMusicOn) {
        isBluetoothMusicOn = bluetoothMusicOn;
    }

    public boolean isAmbientLightOn() {
        return isAmbientLightOn;
    }

    public void setAmbientLightOn(boolean ambientLightOn) {
        isAmbientLightOn = ambientLightOn;
    }

    public boolean isAnionOn() {
        return isAnionOn;
    }

    public void setAnionOn(boolean anionOn) {
        isAnionOn = anionOn;
    }

    public boolean isSoundControlOn() {
        return isSoundControlOn;
    }

    public void setSoundControlOn(boolean soundControlOn) {
        isSoundControlOn = soundControlOn;
    }

    public boolean isRhythmicalMassageOn() {
        return isRhythmicalMassageOn;
    }

    public void setRhythmicalMassageOn(boolean rhythmicalMassageOn) {
        isRhythmicalMassageOn = rhythmicalMassageOn;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Any int is stored here, negatives included, because no range for volume is defined in this
     * class.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getAutoProgram() {
        return autoProgram;
    }

    public void setAutoProgram(int autoProgram) {
        this.autoProgram = autoProgram;
    }

    public boolean isAngleInitial() {
        return isAngleInitial;
    }

    public void setAngleInitial(boolean angleInitial) {
        isAngleInitial = angleInitial;
    }

    public boolean isZeroGravity1() {
        return isZeroGravity1;
    }

    public void setZeroGravity1(boolean zeroGravity1) {
        isZeroGravity1 = zeroGravity1;
    }

    public boolean isZeroGravity2() {
        return isZeroGravity2;
    }

    public void setZeroGravity2(boolean zeroGravity2) {
        isZeroGravity2 = zeroGravity2;
    }

    public boolean isZeroGravity3() {
        return isZeroGravity3;
    }

    public void setZeroGravity3(boolean zeroGravity3) {
        isZeroGravity3 = zeroGravity3;
    }

    public int getZeroGravityType() {
        return zeroGravityType;
    }

    /**
     * No mapping to the isZeroGravity1..3 flags happens here: setting the type to ZERO_GRAVITY_2
     * leaves isZeroGravity2 as it was.
     */
    public void setZeroGravityType(int zeroGravityType) {
        this.zeroGravityType = zeroGravityType;
    }

    public boolean isShoulderNeck() {
        return isShoulderNeck;
    }

    public void setShoulderNeck(boolean shoulderNeck) {
        isShoulderNeck = shoulderNeck;
    }

    public boolean isNapeNeck() {
        return isNapeNeck;
    }

    public void setNapeNeck(boolean napeNeck) {
        isNapeNeck = napeNeck;
    }

    public boolean isWaistBack() {
        return isWaistBack;
    }

    public void setWaistBack(boolean waistBack) {
        isWaistBack = waistBack;
    }

    public boolean isWaistHip() {
        return isWaistHip;
    }

    public void setWaistHip(boolean waistHip) {
        isWaistHip = waistHip;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public boolean isWholeCourse() {
        return isWholeCourse;
    }

    public void setWholeCourse(boolean wholeCourse) {
        isWholeCourse = wholeCourse;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getBarometricForce() {
        return barometricForce;
    }

    /**
     * Values above BAROMETRIC_FORCE_MAX are kept; for example, setBarometricForce(4) makes
     * getBarometricForce return 4.
     */
    public void setBarometricForce(int barometricForce) {
        this.barometricForce = barometricForce;
    }

    public int getPushStretch3d() {
        return pushStretch3d;
    }

    /**
     * PUSH_STRETCH_3D_MAX is not applied here, so setPushStretch3d(7) stores 7.
     */
    public void setPushStretch3d(int pushStretch3d) {
        this.pushStretch3d = pushStretch3d;
    }

    public int getRollerForce() {
        return rollerForce;
    }

    /**
     * Stored without comparing against ROLLER_FORCE_MAX.
     */
    public void setRollerForce(int rollerForce) {
        this.rollerForce = rollerForce;
    }

    public int getMassageStrength() {
        return massageStrength;
    }

    /**
     * Stored without comparing against MASSAGE_STRENGTH_MAX, so 7 would be kept even though the
     * bound is 6.
     */
    public void setMassageStrength(int massageStrength) {
        this.massageStrength = massageStrength;
    }

    public int getMassageWidth() {
        return massageWidth;
    }

    /**
     * Stored without comparing against MASSAGE_WIDTH_MAX.
     */
    public void setMassageWidth(int massageWidth) {
        this.massageWidth = massageWidth;
    }

    public boolean isBodyDetecting() {
        return isBodyDetecting;
    }

    public void setBodyDetecting(boolean bodyDetecting) {
        isBodyDetecting = bodyDetecting;
    }

    public boolean isBodyDetected() {
        return isBodyDetected;
    }

    /**
     * Setting this flag does not change isBodyDetecting or bodyDetectProgress; each must be set on
     * its own.
     */
    public void setBodyDetected(boolean bodyDetected) {
        isBodyDetected = bodyDetected;
    }

    public boolean isAllowCoreFineTune() {
        return isAllowCoreFineTune;
    }

    public void setAllowCoreFineTune(boolean allowCoreFineTune) {
        isAllowCoreFineTune = allowCoreFineTune;
    }

    public boolean isHeating() {
        return isHeating;
    }

    public void setHeating(boolean heating) {
        isHeating = heating;
    }

    public boolean isLegHeating() {
        return isLegHeating;
    }

    public void setLegHeating(boolean legHeating) {
        isLegHeating = legHeating;
    }

    public boolean isFootHeating() {
        return isFootHeating;
    }

    public void setFootHeating(boolean footHeating) {
        isFootHeating = footHeating;
    }

    public boolean isBackHeating() {
        return isBackHeating;
    }

    public void setBackHeating(boolean backHeating) {
        isBackHeating = backHeating;
    }

    public boolean isSoleRoller() {
        return isSoleRoller;
    }

    public void setSoleRoller(boolean soleRoller) {
        isSoleRoller = soleRoller;
    }

    public boolean isBarometricPositionShoulder() {
        return isBarometricPositionShoulder;
    }

    public void setBarometricPositionShoulder(boolean barometricPositionShoulder) {
        isBarometricPositionShoulder = barometricPositionShoulder;
    }

    public boolean isBarometricPositionWaist() {
        return isBarometricPositionWaist;
    }

    public void setBarometricPositionWaist(boolean barometricPositionWaist) {
        isBarometricPositionWaist = barometricPositionWaist;
    }

    public boolean isBarometricPositionArm() {
        return isBarometricPositionArm;
    }

    public void setBarometricPositionArm(boolean barometricPositionArm) {
        isBarometricPositionArm = barometricPositionArm;
    }

    public boolean isBarometricPositionHips() {
        return isBarometricPositionHips;
    }

    public void setBarometricPositionHips(boolean barometricPositionHips) {
        isBarometricPositionHips = barometricPositionHips;
    }

    public boolean isBarometricPositionLegs() {
        return isBarometricPositionLegs;
    }

    public void setBarometricPositionLegs(boolean barometricPositionLegs) {
        isBarometricPositionLegs = barometricPositionLegs;
    }

    public boolean isBarometricPositionFeet() {
        return isBarometricPositionFeet;
    }

    public void setBarometricPositionFeet(boolean barometricPositionFeet) {
        isBarometricPositionFeet = barometricPositionFeet;
    }

    public boolean isBarometricPositionWhole() {
        return isBarometricPositionWhole;
    }

    public void setBarometricPositionWhole(boolean barometricPositionWhole) {
        isBarometricPositionWhole = barometricPositionWhole;
    }

    public boolean isBarometricPositionLegsFeet() {
        return isBarometricPositionLegsFeet;
    }

    public void setBarometricPositionLegsFeet(boolean barometricPositionLegsFeet) {
        isBarometricPositionLegsFeet = barometricPositionLegsFeet;
    }

    public boolean isTechniqueAcupressure() {
        return isTechniqueAcupressure;
    }

    public void setTechniqueAcupressure(boolean techniqueAcupressure) {
        isTechniqueAcupressure = techniqueAcupressure;
    }

    public boolean isTechniqueHammering() {
        return isTechniqueHammering;
    }

    public void setTechniqueHammering(boolean techniqueHammering) {
        isTechniqueHammering = techniqueHammering;
    }

    public boolean isTechniqueKnead() {
        return isTechniqueKnead;
    }

    public void setTechniqueKnead(boolean techniqueKnead) {
        isTechniqueKnead = techniqueKnead;
    }

    public boolean isTechniqueKnock() {
        return isTechniqueKnock;
    }

    public void setTechniqueKnock(boolean techniqueKnock) {
        isTechniqueKnock = techniqueKnock;
    }

    public boolean isTechniqueMassage() {
        return isTechniqueMassage;
    }

    public void setTechniqueMassage(boolean techniqueMassage) {
        isTechniqueMassage = techniqueMassage;
    }

    public boolean isTechniqueSlap() {
        return isTechniqueSlap;
    }

    public void setTechniqueSlap(boolean techniqueSlap) {
        isTechniqueSlap = techniqueSlap;
    }

    public int getMassageTime() {
        return massageTime;
    }

    public void setMassageTime(int massageTime) {
        this.massageTime = massageTime;
    }

    public int getCrusRub() {
        return crusRub;
    }

    public void setCrusRub(int crusRub) {
        this.crusRub = crusRub;
    }

    public boolean isMassageWheelHeating() {
        return isMassageWheelHeating;
    }

    public void setMassageWheelHeating(boolean massageWheelHeating) {
        isMassageWheelHeating = massageWheelHeating;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCurrentCollectProgram() {
        return currentCollectProgram;
    }

    public void setCurrentCollectProgram(int currentCollectProgram) {
        this.currentCollectProgram = currentCollectProgram;
    }

    public int getBodyDetectProgress() {
        return bodyDetectProgress;
    }

    /**
     * The progress is stored as any int, with no range applied, so a value above 100 or below 0 is
     * kept as given.
     */
    public void setBodyDetectProgress(int bodyDetectProgress) {
        this.bodyDetectProgress = bodyDetectProgress;
    }

    public int getAcheRun() {
        return acheRun;
    }

    public void setAcheRun(int acheRun) {
        this.acheRun = acheRun;
    }

    public int getHighHeartRateValue() {
        return highHeartRateValue;
    }

    /**
     * Only the high part of the heart-rate pair is set here; the low part keeps its previous value
     * until setLowHeartRateValue is called.
     */
    public void setHighHeartRateValue(int highHeartRateValue) {
        this.highHeartRateValue = highHeartRateValue;
    }

    public int getLowHeartRateValue() {
        return lowHeartRateValue;
    }

    public void setLowHeartRateValue(int lowHeartRateValue) {
        this.lowHeartRateValue = lowHeartRateValue;
    }

    public int getHighBloodOxygenLevel() {
        return highBloodOxygenLevel;
    }

    public void setHighBloodOxygenLevel(int highBloodOxygenLevel) {
        this.highBloodOxygenLevel = highBloodOxygenLevel;
    }

    public int getLowBloodOxygenLevel() {
        return lowBloodOxygenLevel;
    }

    public void setLowBloodOxygenLevel(int lowBloodOxygenLevel) {
        this.lowBloodOxygenLevel = lowBloodOxygenLevel;
    }

    public int getHighFatigueValue() {
        return highFatigueValue;
    }

    public void setHighFatigueValue(int highFatigueValue) {
        this.highFatigueValue = highFatigueValue;
    }

    public int getLowFatigueValue() {
        return lowFatigueValue;
    }

    public void setLowFatigueValue(int lowFatigueValue) {
        this.lowFatigueValue = lowFatigueValue;
    }


    /**
     * Builds one line that lists each instance field by name in declaration order, leaving out the
     * static constants. A newly added field needs its own getter, setter and entry here, or it
     * will not appear in this text.
     */
    @Override
    public String toString() {
        // Values are joined with string concatenation, so booleans print as true or false and ints
        // in decimal, for example "isPowerOn=true, volume=0".
        return "DeviceStatusData{" +
                "isPowerOn=" + isPowerOn +
                ", isPause=" + isPause +
                ", isVoicePromptOn=" + isVoicePromptOn +
                ", isBluetoothMusicOn=" + isBluetoothMusicOn +
                ", isAmbientLightOn=" + isAmbientLightOn +
                ", isAnionOn=" + isAnionOn +
                ", isSoundControlOn=" + isSoundControlOn +
                ", isRhythmicalMassageOn=" + isRhythmicalMassageOn +
                ", volume=" + volume +
                ", autoProgram=" + autoProgram +
                ", isAngleInitial=" + isAngleInitial +
                ", isZeroGravity1=" + isZeroGravity1 +
                ", isZeroGravity2=" + isZeroGravity2 +
                ", isZeroGravity3=" + isZeroGravity3 +
                ", zeroGravityType=" + zeroGravityType +
                ", isShoulderNeck=" + isShoulderNeck +
                ", isNapeNeck=" + isNapeNeck +
                ", isWaistBack=" + isWaistBack +
                ", isWaistHip=" + isWaistHip +
                ", isLocation=" + isLocation +
                ", isWholeCourse=" + isWholeCourse +
                ", isLocal=" + isLocal +
                ", barometricForce=" + barometricForce +
                ", pushStretch3d=" + pushStretch3d +
                ", rollerForce=" + rollerForce +
                ", massageStrength=" + massageStrength +
                ", massageWidth=" + massageWidth +
                ", isBodyDetecting=" + isBodyDetecting +
                ", isBodyDetected=" + isBodyDetected +
                ", isAllowCoreFineTune=" + isAllowCoreFineTune +
                ", isHeating=" + isHeating +
                ", isLegHeating=" + isLegHeating +
                ", isFootHeating=" + isFootHeating +
                ", isBackHeating=" + isBackHeating +
                ", isSoleRoller=" + isSoleRoller +
                ", isBarometricPositionShoulder=" + isBarometricPositionShoulder +
                ", isBarometricPositionWaist=" + isBarometricPositionWaist +
                ", isBarometricPositionArm=" + isBarometricPositionArm +
                ", isBarometricPositionHips=" + isBarometricPositionHips +
                ", isBarometricPositionLegs=" + isBarometricPositionLegs +
                ", isBarometricPositionFeet=" + isBarometricPositionFeet +
                ", isBarometricPositionWhole=" + isBarometricPositionWhole +
                ", isBarometricPositionLegsFeet=" + isBarometricPositionLegsFeet +
                ", isTechniqueAcupressure=" + isTechniqueAcupressure +
                ", isTechniqueHammering=" + isTechniqueHammering +
                ", isTechniqueKnead=" + isTechniqueKnead +
                ", isTechniqueKnock=" + isTechniqueKnock +
                ", isTechniqueMassage=" + isTechniqueMassage +
                ", isTechniqueSlap=" + isTechniqueSlap +
                ", massageTime=" + massageTime +
                ", crusRub=" + crusRub +
                ", isMassageWheelHeating=" + isMassageWheelHeating +
                ", collectCount=" + collectCount +
                ", currentCollectProgram=" + currentCollectProgram +
                ", bodyDetectProgress=" + bodyDetectProgress +
                ", acheRun=" + acheRun +
                ", highHeartRateValue=" + highHeartRateValue +
                ", lowHeartRateValue=" + lowHeartRateValue +
                ", highBloodOxygenLevel=" + highBloodOxygenLevel +
                ", lowBloodOxygenLevel=" + lowBloodOxygenLevel +
                ", highFatigueValue=" + highFatigueValue +
                ", lowFatigueValue=" + lowFatigueValue +
                '}';
    }
}
