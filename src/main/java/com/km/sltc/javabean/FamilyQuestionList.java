/*
 * Holds one form as plain data: the form's own fields, a list of ItemsBean entries, and under each
 * item a list of ValuesBean entries. No method computes or validates anything; each getter returns
 * its field and each setter overwrites it, so the nesting from form to item to value is the only
 * structure. ItemsBean also keeps two fields a caller fills in while the form is being answered,
 * the selected ids and a text value, and two of its getters turn a null field into an empty
 * string. No call order is required, but every reference field stays null and every int stays 0
 * until its setter runs.
 */
package com.km.sltc.javabean;

import java.util.List;

public class FamilyQuestionList {

    private int FormId;
    private String FormCode;
    private String FormName;
    /**
     * Typed as Object, so it holds whatever was assigned; a reader must check or cast the type
     * before using it as text or a number, and the same applies to the audit fields below.
     */
    private Object FormDesc;
    /**
     * Stored as given; nothing in this class orders Items or Values by it, so any display order
     * has to be applied by the caller.
     */
    private int ShowNumber;
    private boolean ScoreFlag;
    private boolean IsShow;
    private Object CreateBy;
    private Object CreateTime;
    private Object UpdateBy;
    private Object UpdateTime;
    /**
     * A plain flag: the lists are not filtered by it, so code that should skip deleted items or
     * values has to test isIsDelete on each entry itself.
     */
    private boolean IsDelete;
    private Object FormResults;
    /**
     * Null until setItems is called; the list is neither copied in nor out, so a caller that adds
     * to the returned list changes this form's items directly.
     */
    private List<ItemsBean> Items;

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

    public Object getFormDesc() {
        return FormDesc;
    }

    public void setFormDesc(Object FormDesc) {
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
     * Because the accessor is named isIsShow, JavaBeans introspection sees a property called
     * isShow rather than show; isIsDelete and the boolean accessors of the nested classes follow
     * the same pattern.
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

    public Object getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Object CreateTime) {
        this.CreateTime = CreateTime;
    }

    public Object getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(Object UpdateBy) {
        this.UpdateBy = UpdateBy;
    }

    public Object getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(Object UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public Object getFormResults() {
        return FormResults;
    }

    public void setFormResults(Object FormResults) {
        this.FormResults = FormResults;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One entry of the form's item list. Its FormId repeats the owning form's id as a separate
     * int, and nothing here checks that the two match.
     */
    public static class ItemsBean {

        private int ItemId;
        private int FormId;
        private String ItemCode;
        private String ItemNameCn;
        private Object ItemNameEn;
        private String DataType;
        /**
         * Like the form's ShowNumber, this is only stored; the Values list is not sorted by the
         * entries' own ShowNumber either.
         */
        private int ShowNumber;
        private Object ItemLabel;
        private boolean IsMultiSelect;
        private boolean HasDescription;
        private Object CreateBy;
        private Object CreateTime;
        private Object UpdateBy;
        private Object UpdateTime;
        private boolean IsDelete;
        /**
         * Null until set; each ValuesBean in it carries its own ItemId and ItemCode, and this
         * class never compares them with the item's fields.
         */
        private List<ValuesBean> Values;

        // 选中的id集合
        private List<Integer> checkId;
        // 文本类型的数据
        private String ValuesText;


        /**
         * Returns the stored list itself, or null if setCheckId was never called; unlike
         * getValuesText, no empty default is substituted, so callers must check for null before
         * iterating.
         */
        public List<Integer> getCheckId() {
            return checkId;
        }

        public void setCheckId(List<Integer> checkId) {
            this.checkId = checkId;
        }

        /**
         * Maps a null field to an empty string, so callers can append or compare without a null
         * check; an explicitly set empty string comes back the same way, so the two cases can't be
         * told apart through this getter.
         */
        public String getValuesText() {
            return ValuesText == null ? "" : ValuesText;
        }

        public void setValuesText(String valuesText) {
            ValuesText = valuesText;
        }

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

        public Object getItemNameEn() {
            return ItemNameEn;
        }

        public void setItemNameEn(Object ItemNameEn) {
            this.ItemNameEn = ItemNameEn;
        }

        /**
         * Uses the same null-to-empty mapping as getValuesText, so a call such as
         * getDataType().equals(x) does not throw even before setDataType runs.
         */
        public String getDataType() {
            return DataType == null ? "" : DataType;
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

        public Object getItemLabel() {
            return ItemLabel;
        }

        public void setItemLabel(Object ItemLabel) {
            this.ItemLabel = ItemLabel;
        }

        public boolean isIsMultiSelect() {
            return IsMultiSelect;
        }

        public void setIsMultiSelect(boolean IsMultiSelect) {
            this.IsMultiSelect = IsMultiSelect;//是否多选
        }

        public boolean isHasDescription() {
            return HasDescription;
        }

        public void setHasDescription(boolean HasDescription) {
            this.HasDescription = HasDescription;//是否有描述
        }

        public Object getCreateBy() {
            return CreateBy;
        }

        public void setCreateBy(Object CreateBy) {
            this.CreateBy = CreateBy;
        }

        public Object getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(Object CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getUpdateBy() {
            return UpdateBy;
        }

        public void setUpdateBy(Object UpdateBy) {
            this.UpdateBy = UpdateBy;
        }

        public Object getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(Object UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }

        public List<ValuesBean> getValues() {
            return Values;
        }

        public void setValues(List<ValuesBean> Values) {
            this.Values = Values;
        }

        /**
         * One value entry of an item. ValId and the audit fields are Object-typed, so their
         * content type depends only on what was assigned.
         */
        public static class ValuesBean {

            private int ItemValId;
            private int ItemId;
            private String ItemCode;
            private Object ValId;
            private String ValNameCn;
            private String ValNameEn;
            private int ShowNumber;
            /**
             * Despite the Is prefix, this is an Object with a get-style accessor, not a boolean;
             * it is null until set, so a reader needs a type check before treating it as a flag.
             */
            private Object IsDefault;
            private Object CreateBy;
            private Object CreateTime;
            private Object UpdateBy;
            private Object UpdateTime;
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

            public Object getValId() {
                return ValId;
            }

            public void setValId(Object ValId) {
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

            public Object getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(Object CreateTime) {
                this.CreateTime = CreateTime;
            }

            public Object getUpdateBy() {
                return UpdateBy;
            }

            public void setUpdateBy(Object UpdateBy) {
                this.UpdateBy = UpdateBy;
            }

            public Object getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(Object UpdateTime) {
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
}
