/*
 * Mirrors a questionnaire document as nested public classes shaped for Gson: a list of questions,
 * the text of a popup, and a table of localized strings. Each localized string comes as a pair of
 * zh and en variants. The classes hold only fields, with no behaviour.
 */
package com.mitatec.blemassagechair.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionResp {

    public PurchaseChannelQuestionaryBean purchaseChannelQuestionary;

    public static class PurchaseChannelQuestionaryBean {
        public List<QuestionsBean> questions;
        public PopupStructureBean popupStructure;
        public LocalizationBean localization;

        public static class QuestionsBean {
            public String title;
            public String requiredPrompt;
            /**
             * A Boolean wrapper, so a missing key leaves it null rather than false, and unboxing a
             * null value throws.
             */
            public Boolean isRequired;
            public List<String> options;
            public String customOptionLabel;
            public String customOptionReturnKey;
            public String customOptionPlaceholder;
            public LayoutStyleBean layoutStyle;
            public String optionsReturnKey;

            public static class LayoutStyleBean {
                public String type;
            }
        }

        public static class PopupStructureBean {
            public String title;
            public String description;
            public String submitText;
        }

        public static class LocalizationBean {
            public DefaultBean question1TitleText;
            public DefaultBean question1RequiredPromptText;
            public DefaultBean selectModelPlaceholderText;
            public DefaultBean amazonText;
            public DefaultBean walmartText;
            public DefaultBean othersText;
            public DefaultBean question1CustomOptionPlaceholderText;
            /**
             * default is a Java keyword and cannot be used as a field name, so SerializedName maps
             * the JSON key "default" onto defaultX.
             */
            @SerializedName("default")
            public DefaultBean defaultX;
            public DefaultBean question2TitleText;
            public DefaultBean question2RequiredPromptText;
            public DefaultBean popupTitleText;
            public DefaultBean popupDescriptionText;
            public DefaultBean submitText;

            /**
             * Each localized entry holds one string per language key, zh and en. Either one stays
             * null when its key is missing from the input.
             */
            public static class DefaultBean {
                public String zh;
                public String en;
            }
        }
    }
}
