/*
 * Holds a form definition as three nested levels of plain data: the form itself, its items, and
 * each item's selectable values, plus a separate list of named results. Each level is a
 * private-field bean with a getter and setter per field and no logic of its own. The lists are
 * held by reference, so whoever fills them owns their contents. The only behaviour beyond plain
 * storage is in ItemsBean, whose getCheckId and getOtherStr return an empty string in place of
 * null.
 */
package com.km.sltc.javabean;

import java.util.List;

public class QuestionList {

    /**
     * A primitive int, so a form whose id was never set reads 0. The nested ItemsBean and
     * FormResultsBean each keep their own FormId. Nothing here copies this value into them, so the
     * code that fills the beans must keep them matching.
     */
    private int FormId;
    private String FormCode;
    private String FormName;
    private String FormDesc;
    /**
     * Stays 0 until set. The class itself never uses it to sort Items or anything else.
     */
    private int ShowNumber;
    /**
     * Both flags are primitive booleans, so an unset flag reads false rather than null.
     */
    private boolean ScoreFlag;
    private boolean IsShow;
    /**
     * Declared as Object, so any value type, including null, can be stored. Callers must check the
     * runtime type before using it as a number or a string.
     */
    private Object CreateBy;
    /**
     * Kept as raw text and never parsed here, so any format, or an empty or null value, passes
     * through unchanged.
     */
    private String CreateTime;
    private Object UpdateBy;
    private String UpdateTime;
    /**
     * Only a stored flag. The class never filters Items or FormResults on it, so entries marked
     * deleted stay in the lists until a caller removes them.
     */
    private boolean IsDelete;
    /**
     * Null until setItems is called. Iterating getItems() on a fresh object therefore fails with a
     * NullPointerException, not an empty loop.
     */
    private List<ItemsBean> Items;
    /**
     * Kept separate from Items. No code here links a result entry to any item or value.
     */
    private List<FormResultsBean> FormResults;

    public int getFormId() {
        return FormId;
    }

    public void setFormId(int FormId) {
        this.FormId = FormId;
    }

    public String getFormCode() {
        return FormCode;
    }

    public void setFormCode(String FormCode) {
        this.FormCode = FormCode;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String FormName) {
        this.FormName = FormName;
    }

    public String getFormDesc() {
        return FormDesc;
    }

    public void setFormDesc(String FormDesc) {
        this.FormDesc = FormDesc;
    }

    public int getShowNumber() {
        return ShowNumber;
    }

    public void setShowNumber(int ShowNumber) {
        this.ShowNumber = ShowNumber;
    }

    public boolean isScoreFlag() {
        return ScoreFlag;
    }

    public void setScoreFlag(boolean ScoreFlag) {
        this.ScoreFlag = ScoreFlag;
    }

    /**
     * The getter is formed from the "is" prefix plus the field name IsShow, which gives the
     * doubled isIsShow. Renaming it changes the bean property name that reflection-based tools
     * would see.
     */
    public boolean isIsShow() {
        return IsShow;
    }

    public void setIsShow(boolean IsShow) {
        this.IsShow = IsShow;
    }

    public Object getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(Object CreateBy) {
        this.CreateBy = CreateBy;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public Object getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(Object UpdateBy) {
        this.UpdateBy = UpdateBy;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing elements through it changes
     * this form's contents.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Stores the caller's reference as given. Later changes to that list show up here, and passing
     * null clears the items.
     */
    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public List<FormResultsBean> getFormResults() {
        return FormResults;
    }

    public void setFormResults(List<FormResultsBean> FormResults) {
        this.FormResults = FormResults;
    }

    /**
     * One entry of a form. It carries its own FormId and an ordered list of ValuesBean choices.
     * checkId and otherStr are the only fields whose getters replace null.
     */
    public static class ItemsBean {

        private int ItemId;
        private int FormId;
        private String ItemCode;
        private String ItemNameCn;
        private String ItemNameEn;
        /**
         * Free text that is not checked here, so this bean accepts any value or null.
         */
        private String DataType;
        private int ShowNumber;
        private String ItemLabel;
        private Object CreateBy;
        private String CreateTime;
        private Object UpdateBy;
        private String UpdateTime;
        private boolean IsDelete;
        /**
         * Like the outer lists, this stays null until setValues is called. The getter does not
         * substitute an empty list.
         */
        private List<ValuesBean> Values;
        /**
         * Unlike the fields above, these two are lower-case and read through null-safe getters.
         */
        private String checkId;
        private String otherStr;

        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int ItemId) {
            this.ItemId = ItemId;
        }

        public int getFormId() {
            return FormId;
        }

        public void setFormId(int FormId) {
            this.FormId = FormId;
        }

        public String getItemCode() {
            return ItemCode;
        }

        public void setItemCode(String ItemCode) {
            this.ItemCode = ItemCode;
        }

        public String getItemNameCn() {
            return ItemNameCn;
        }

        public void setItemNameCn(String ItemNameCn) {
            this.ItemNameCn = ItemNameCn;
        }

        public String getItemNameEn() {
            return ItemNameEn;
        }

        public void setItemNameEn(String ItemNameEn) {
            this.ItemNameEn = ItemNameEn;
        }

        public String getDataType() {
            return DataType;
        }

        public void setDataType(String DataType) {
            this.DataType = DataType;
        }

        public int getShowNumber() {
            return ShowNumber;
        }

        public void setShowNumber(int ShowNumber) {
            this.ShowNumber = ShowNumber;
        }

        public String getItemLabel() {
            return ItemLabel;
        }

        public void setItemLabel(String ItemLabel) {
            this.ItemLabel = ItemLabel;
        }

        public Object getCreateBy() {
            return CreateBy;
        }

        public void setCreateBy(Object CreateBy) {
            this.CreateBy = CreateBy;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getUpdateBy() {
            return UpdateBy;
        }

        public void setUpdateBy(Object UpdateBy) {
            this.UpdateBy = UpdateBy;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }

        /**
         * Falls back to an empty string when the field is null. Callers can compare or concatenate
         * without a null check, but they cannot tell "never set" from "set to empty". For example,
         * after setCheckId(null), getCheckId() returns "".
         */
        public String getCheckId() {
            return checkId == null ? "" : checkId;
        }

        public void setCheckId(String checkId) {
            this.checkId = checkId;
        }

        /**
         * Applies the same null-to-empty rule as getCheckId. setOtherStr(null) followed by
         * getOtherStr() yields "".
         */
        public String getOtherStr() {
            return otherStr == null ? "" : otherStr;
        }

        public void setOtherStr(String otherStr) {
            this.otherStr = otherStr;
        }

        public List<ValuesBean> getValues() {
            return Values;
        }

        public void setValues(List<ValuesBean> Values) {
            this.Values = Values;
        }

        /**
         * One selectable value of an item. The numeric ItemValId and ItemId sit beside the String
         * ItemCode and ValId, so the two identifier kinds are never converted into each other
         * here.
         */
        public static class ValuesBean {

            private int ItemValId;
            private int ItemId;
            private String ItemCode;
            /**
             * Kept as a String even though the neighbouring ids are ints. Numeric comparison needs
             * explicit parsing by the caller.
             */
            private String ValId;
            private String ValNameCn;
            private String ValNameEn;
            private int ShowNumber;
            /**
             * Typed as Object rather than boolean, so an unset value reads null, not false.
             * Callers must handle null and check its type before using it as a flag.
             */
            private Object IsDefault;
            private Object CreateBy;
            private String CreateTime;
            private Object UpdateBy;
            private String UpdateTime;
            private boolean IsDelete;

            public int getItemValId() {
                return ItemValId;
            }

            public void setItemValId(int ItemValId) {
                this.ItemValId = ItemValId;
            }

            public int getItemId() {
                return ItemId;
            }

            public void setItemId(int ItemId) {
                this.ItemId = ItemId;
            }

            public String getItemCode() {
                return ItemCode;
            }

            public void setItemCode(String ItemCode) {
                this.ItemCode = ItemCode;
            }

            public String getValId() {
                return ValId;
            }

            public void setValId(String ValId) {
                this.ValId = ValId;
            }

            public String getValNameCn() {
                return ValNameCn;
            }

            public void setValNameCn(String ValNameCn) {
                this.ValNameCn = ValNameCn;
            }

            public String getValNameEn() {
                return ValNameEn;
            }

            public void setValNameEn(String ValNameEn) {
                this.ValNameEn = ValNameEn;
            }

            public int getShowNumber() {
                return ShowNumber;
            }

            public void setShowNumber(int ShowNumber) {
                this.ShowNumber = ShowNumber;
            }

            public Object getIsDefault() {
                return IsDefault;
            }

            public void setIsDefault(Object IsDefault) {
                this.IsDefault = IsDefault;
            }

            public Object getCreateBy() {
                return CreateBy;
            }

            public void setCreateBy(Object CreateBy) {
                this.CreateBy = CreateBy;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public Object getUpdateBy() {
                return UpdateBy;
            }

            public void setUpdateBy(Object UpdateBy) {
                this.UpdateBy = UpdateBy;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(String UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            public boolean isIsDelete() {
                return IsDelete;
            }

            public void setIsDelete(boolean IsDelete) {
                this.IsDelete = IsDelete;
            }
        }
    }

    /**
     * A named result entry with an integer LowBound and UpBound. It holds the values only and has
     * no method that matches a number against them.
     */
    public static class FormResultsBean {

        private int ResultId;
        private int FormId;
        /**
         * Both bounds default to 0. No ordering between LowBound and UpBound is enforced, and
         * whether either end is inclusive is left to the code that reads them.
         */
        private int LowBound;
        private int UpBound;
        private String ResultName;
        private Object CreateBy;
        private String CreateTime;
        private Object UpdateBy;
        private String UpdateTime;
        private boolean IsDelete;

        public int getResultId() {
            return ResultId;
        }

        public void setResultId(int ResultId) {
            this.ResultId = ResultId;
        }

        public int getFormId() {
            return FormId;
        }

        public void setFormId(int FormId) {
            this.FormId = FormId;
        }

        public int getLowBound() {
            return LowBound;
        }

        public void setLowBound(int LowBound) {
            this.LowBound = LowBound;
        }

        public int getUpBound() {
            return UpBound;
        }

        public void setUpBound(int UpBound) {
            this.UpBound = UpBound;
        }

        /**
         * Returned as stored, so it can be null. Unlike ItemsBean, this bean has no empty-string
         * fallback.
         */
        public String getResultName() {
            return ResultName;
        }

        public void setResultName(String ResultName) {
            this.ResultName = ResultName;
        }

        public Object getCreateBy() {
            return CreateBy;
        }

        public void setCreateBy(Object CreateBy) {
            this.CreateBy = CreateBy;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getUpdateBy() {
            return UpdateBy;
        }

        public void setUpdateBy(Object UpdateBy) {
            this.UpdateBy = UpdateBy;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }
    }
}
