/*
 * Builds the two shared lists of automatic massage programs for the connected chair, the
 * intelligent modes and the health preservation modes, and looks up a program's title by its
 * command code. getAutoMassageMode tests the device model's category and then its type name to
 * pick name and introduction string arrays from resources. It pairs each entry by index with a
 * fixed command code and a frequency key, then refills the static lists. getAutoMassageName only
 * searches those lists, so it returns an empty string until getAutoMassageMode has run. When no
 * model matches, numbered default names are generated instead.
 */
package com.mitatec.blemassagechair.util;

import android.content.Context;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.MassageModeData;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;

import java.util.ArrayList;

/**
 * Holds only static state. Any code can read or change the two public lists, and every call to
 * getAutoMassageMode discards their previous contents.
 */
public class AutoMassageUtil {
    public static ArrayList<MassageModeData> intelligentModeList = new ArrayList<>();
    public static ArrayList<MassageModeData> healthPreservationList = new ArrayList<>();

    /**
     * Command codes in mode order. Index i pairs with autoModeOperaType[i] and with entry i of the
     * chosen name and introduction arrays, so a resource name array may list at most 24 modes.
     */
    private static int[] intelligentModeOpera = {
            OperaValue.AUTO_MODE_1, OperaValue.AUTO_MODE_2, OperaValue.AUTO_MODE_3, OperaValue.AUTO_MODE_4,
            OperaValue.AUTO_MODE_5, OperaValue.AUTO_MODE_6, OperaValue.AUTO_MODE_7, OperaValue.AUTO_MODE_8,
            OperaValue.AUTO_MODE_9, OperaValue.AUTO_MODE_10, OperaValue.AUTO_MODE_11, OperaValue.AUTO_MODE_12,
            OperaValue.AUTO_MODE_13, OperaValue.AUTO_MODE_14, OperaValue.AUTO_MODE_15, OperaValue.AUTO_MODE_16,
            OperaValue.AUTO_MODE_17, OperaValue.AUTO_MODE_18, OperaValue.AUTO_MODE_19, OperaValue.AUTO_MODE_20,
            OperaValue.AUTO_MODE_21, OperaValue.AUTO_MODE_22, OperaValue.AUTO_MODE_23, OperaValue.AUTO_MODE_24
    };
    /**
     * Same pairing for health preservation modes with healthPreservationOperaType, so at most 12
     * names can be used.
     */
    private static int[] healthPreservationOpera = {
            OperaValue.HEALTH_PRESERVATION_1, OperaValue.HEALTH_PRESERVATION_2, OperaValue.HEALTH_PRESERVATION_3,
            OperaValue.HEALTH_PRESERVATION_4, OperaValue.HEALTH_PRESERVATION_5, OperaValue.HEALTH_PRESERVATION_6,
            OperaValue.HEALTH_PRESERVATION_7, OperaValue.HEALTH_PRESERVATION_8, OperaValue.HEALTH_PRESERVATION_9,
            OperaValue.HEALTH_PRESERVATION_10, OperaValue.HEALTH_PRESERVATION_11, OperaValue.HEALTH_PRESERVATION_12
    };
    /**
     * Frequency keys kept in the same order as intelligentModeOpera; for example, index 0 pairs
     * AUTO_MODE_1 with auto_mode1_frequency.
     */
    private static String[] autoModeOperaType = {"auto_mode1_frequency","auto_mode2_frequency","auto_mode3_frequency","auto_mode4_frequency","auto_mode5_frequency","auto_mode6_frequency","auto_mode7_frequency","auto_mode8_frequency","auto_mode9_frequency","auto_mode10_frequency","auto_mode11_frequency","auto_mode12_frequency","auto_mode13_frequency","auto_mode14_frequency","auto_mode15_frequency","auto_mode16_frequency","auto_mode17_frequency","auto_mode18_frequency","auto_mode19_frequency","auto_mode20_frequency","auto_mode21_frequency","auto_mode22_frequency","auto_mode23_frequency","auto_mode24_frequency"};
    private static String[] healthPreservationOperaType = {"health_preservation1_frequency","health_preservation2_frequency","health_preservation3_frequency","health_preservation4_frequency","health_preservation5_frequency","health_preservation6_frequency","health_preservation7_frequency","health_preservation8_frequency","health_preservation9_frequency","health_preservation10_frequency","health_preservation11_frequency","health_preservation12_frequency"};
    /**
     * Rebuilds both lists for deviceModel. A null model skips every category test and takes the
     * default path.
     */
    public static void getAutoMassageMode(Context context, DeviceModel deviceModel) {
        // Clearing first stops entries from an earlier call piling up alongside the new ones.
        intelligentModeList.clear();
        healthPreservationList.clear();
        // The defaults are full length but hold only nulls; on the paths that keep them, the loops
        // below overwrite every entry, giving 24 intelligent and 12 health entries.
        String[] intelligentName = new String[intelligentModeOpera.length];
        String[] healthPreservationName = new String[healthPreservationOpera.length];
        String[] introduceStr = new String[intelligentModeOpera.length];
        String[] healthPreservationIntro = new String[healthPreservationOpera.length];
        // The flags choose resource texts (false) or generated ones (true). Only the TMC413 branch
        // clears isIntroEdit, so every other path, matched models included, gets 12 generated
        // health preservation entries.
        boolean isNameEdit = true;
        boolean isIntroEdit = true;
        // Categories are tested in this order and the first match wins, so a model passing two
        // category checks gets the earlier branch's texts.
        if (deviceModel!=null && MitatecConstants.isGR8012ModelCategory(deviceModel)){
            intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_gr8012);
            introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_gr8012);
            isNameEdit = false;
        }else if (deviceModel!=null && MitatecConstants.isGR8013ModelCategory(deviceModel)){
            // Here only the name array depends on the type name; every GR8013 type shares the
            // GR8012 introductions.
            if (MitatecConstants.isGR8287TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_gr8287);
            }else if (MitatecConstants.isBMEC8316TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_bmec8316);
            }else {
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_gr8012);
            }
            introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_gr8012);
            isNameEdit = false;
        }else if (deviceModel!=null && MitatecConstants.isTMC413Category(deviceModel)){
            // This is the only branch that loads health preservation texts from resources. Those
            // arrays may hold at most 12 names and need at least as many introductions as names.
            intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_tmc413);
            introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_tmc413);
            healthPreservationName = context.getResources().getStringArray(R.array.health_preservation_name_tmc413);
            healthPreservationIntro = context.getResources().getStringArray(R.array.health_preservation_introduce_tmc413);
            isNameEdit = false;
            isIntroEdit = false;
        }else if (deviceModel!=null && MitatecConstants.isR8059Series(deviceModel)){
            // Type names are checked in this order and the first hit wins; a type matching none
            // falls through to the generic R8059 arrays.
            if (MitatecConstants.isR8089TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_r8089);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_r8089);
            }else if (MitatecConstants.isGR8602TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_gr8602);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_gr8602);
            }else if (MitatecConstants.isGR8602AITypeName(deviceModel)){
                // GR8602AI has its own names but reuses the GR8602 introductions.
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_gr8602ai);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_gr8602);
            }else if (MitatecConstants.isGR8527GR8528TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_RG8528_RG8527);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_RG8528_RG8527);
            } else if (MitatecConstants.isR6M09TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_r6m09);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_r6m09);
            } else if (MitatecConstants.is6M02TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_6M02);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_6M02);
            }
            else if (MitatecConstants.isR8606TypeName(deviceModel)){
                // R8606 and S2 load the same pair of arrays.
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_s2);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_s2);
            }else if (MitatecConstants.isS2TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_s2);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_s2);
            } else if (MitatecConstants.isGM1TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_r8059_gm1);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_r8059_gm1);
            }else if (MitatecConstants.isMCHA2TypeName(deviceModel)||MitatecConstants.isR6M07TypeName(deviceModel)
                    ||MitatecConstants.isGR8527AITypeName(deviceModel)){
                // MCHA2, R6M07 and GR8527AI all share this one pair of arrays.
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_mch_a2);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_mch_a2);
            }else if (MitatecConstants.isM109TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_m109);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_m109);
            }else if (MitatecConstants.isEC9841TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_bm_ec9841);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_bm_ec9841);
            }else if (MitatecConstants.isM09TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_m9);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_m9);
            }else if (MitatecConstants.isR667TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_r667);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_r667);
            }else if (MitatecConstants.isEC98411TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_ec98411);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_ec98411);
            }
            else {
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_r8059);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_r8059);
            }
            // Set after the whole type chain, so every R8059 type, the fallback included, keeps
            // its resource names and introductions.
            isNameEdit = false;
        } else if (deviceModel!=null && MitatecConstants.is6P01Category(deviceModel)){
            // Same first-hit order for the 6P01 category, with the generic 6P01 arrays as the
            // fallback.
            if (MitatecConstants.isR8656TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_r8656);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_r8656);
            }else if (MitatecConstants.isBMR8L03TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_BMR8L03);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_BMR8L03);
            }else if (MitatecConstants.isR6P05TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_r6p05);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_r6p05);
            }else if (MitatecConstants.is8L03TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_6P01_8L03);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_6P01_8L03);
            }else if (MitatecConstants.isJL10040TypeName(deviceModel)){
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_6P01_JL10040);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_6P01_JL10040);
            }
            else {
                intelligentName = context.getResources().getStringArray(R.array.intelligent_mode_name_6P01);
                introduceStr = context.getResources().getStringArray(R.array.intelligent_mode_introduce_6P01);
            }
            isNameEdit = false;
        }

        // The name array's length sets how many modes are listed, and the introduction array must
        // be at least as long. For example, on the default path i = 0 yields the intelligent_mode
        // text followed by 1, the code AUTO_MODE_1 and the key auto_mode1_frequency.
        for (int i = 0; i < intelligentName.length; i++) {
            if (isNameEdit){
                // Replaces the null default with a numbered title; i+1 makes numbering start at 1.
                intelligentName[i] = context.getString(R.string.intelligent_mode) + (i+1);
                introduceStr[i] = "介绍";
            }
            intelligentModeList.add(new MassageModeData(intelligentName[i], introduceStr[i],
                    intelligentModeOpera[i], autoModeOperaType[i]));
        }
        // Runs 12 times on every path except TMC413, where the resource array's length decides the
        // count.
        for (int i = 0; i < healthPreservationName.length; i++) {
            if (isIntroEdit){
                healthPreservationName[i] = context.getString(R.string.health_preservation) + (i+1);
                healthPreservationIntro[i] = "介绍";
            }
            healthPreservationList.add(new MassageModeData(healthPreservationName[i], healthPreservationIntro[i],
                    healthPreservationOpera[i], healthPreservationOperaType[i]));
        }
    }
    /**
     * Returns the title of the entry whose command code equals opera, or an empty string when
     * nothing matches or the lists are still empty.
     */
    public static String getAutoMassageName(int opera){
        String name = "";
        // Neither loop stops at a match, so the last matching entry wins; a code found in both
        // lists yields the health preservation title.
        for (int i = 0; i < intelligentModeList.size(); i++) {
            if (opera == intelligentModeList.get(i).getOperaKey()){
                name = intelligentModeList.get(i).getTitle();
            }
        }
        for (int i = 0; i < healthPreservationList.size(); i++) {
            if (opera == healthPreservationList.get(i).getOperaKey()){
                name = healthPreservationList.get(i).getTitle();
            }
        }
        return name;
    }
}
