/*
 * Models a list of assessment records, each holding a nested list of per-form results.
 * HealthAssessmentList only stores the outer list. ListBean carries record identifiers, progress
 * text, a finish flag and times, employee and audit fields. AsmtFormResultBean repeats a similar
 * set for each form, plus score and result fields. Several text getters return an empty string in
 * place of null, while fields typed Object come back exactly as stored, and nothing here keeps the
 * two levels' ARId or IsDelete values in step.
 */
package com.km.sltc.javabean;

import java.util.List;

public class HealthAssessmentList {

    /**
     * Java keeps field and type names apart, so List<ListBean> here still means java.util.List
     * despite the field's name.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * One assessment record; its AsmtFormResult list holds the results for each form.
     */
    public static class ListBean {
        private int ARId;
        private String ARNo;
        private int OrganizationId;
        private int ResidentID;
        private String AssessProcess;
        private boolean IsFinshFlag;
        private String FinshTime;
        private int EmpId;
        private String EmpName;
        private String AssessTime;
        /**
         * FeeId, NextAssessEmpId, NextAssessTime, CreateBy, UpdateBy and UpdateTime are typed
         * Object. Any value type is accepted and returned without conversion, so callers must test
         * the type before using one.
         */
        private Object FeeId;
        private Object NextAssessEmpId;
        private Object NextAssessTime;
        private Object CreateBy;
        private String CreateTime;
        private Object UpdateBy;
        private Object UpdateTime;
        private boolean IsDelete;
        /**
         * Stays null until it is set. getAsmtFormResult returns this same list, not a copy, so
         * edits through it change the record.
         */
        private List<AsmtFormResultBean> AsmtFormResult;

        public int getARId() {
            return ARId;
        }

        public void setARId(int ARId) {
            this.ARId = ARId;
        }

        public Object getFeeId() {
            return FeeId;
        }

        public void setFeeId(Object FeeId) {
            this.FeeId = FeeId;
        }

        public String getARNo() {
            return ARNo;
        }

        public void setARNo(String ARNo) {
            this.ARNo = ARNo;
        }

        public int getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(int OrganizationId) {
            this.OrganizationId = OrganizationId;
        }

        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int ResidentID) {
            this.ResidentID = ResidentID;
        }

        /**
         * Returns an empty string when AssessProcess is null, so callers always receive non-null
         * text; the field itself is not changed.
         */
        public String getAssessProcess() {
            if (AssessProcess == null) {
                return "";
            }
            return AssessProcess;
        }

        public void setAssessProcess(String AssessProcess) {
            this.AssessProcess = AssessProcess;
        }

        public boolean isIsFinshFlag() {
            return IsFinshFlag;
        }

        public void setIsFinshFlag(boolean IsFinshFlag) {
            this.IsFinshFlag = IsFinshFlag;
        }

        /**
         * Unlike the text getters with fallbacks, this returns null when FinshTime was never set.
         */
        public String getFinshTime() {
            return FinshTime;
        }

        public void setFinshTime(String FinshTime) {
            this.FinshTime = FinshTime;
        }

        public int getEmpId() {
            return EmpId;
        }

        public void setEmpId(int EmpId) {
            this.EmpId = EmpId;
        }

        /**
         * Same null-to-empty fallback as getAssessProcess.
         */
        public String getEmpName() {
            if (EmpName == null) {
                return "";
            }
            return EmpName;
        }

        /**
         * Assigns without this., which works because the parameter empName differs from the field
         * EmpName in case.
         */
        public void setEmpName(String empName) {
            EmpName = empName;
        }

        /**
         * Here too an empty string replaces null.
         */
        public String getAssessTime() {
            if (AssessTime == null) {
                return "";
            }
            return AssessTime;
        }

        public void setAssessTime(String AssessTime) {
            this.AssessTime = AssessTime;
        }

        public Object getNextAssessEmpId() {
            return NextAssessEmpId;
        }

        public void setNextAssessEmpId(Object NextAssessEmpId) {
            this.NextAssessEmpId = NextAssessEmpId;
        }

        public Object getNextAssessTime() {
            return NextAssessTime;
        }

        public void setNextAssessTime(Object NextAssessTime) {
            this.NextAssessTime = NextAssessTime;
        }

        public Object getCreateBy() {
            return CreateBy;
        }

        public void setCreateBy(Object CreateBy) {
            this.CreateBy = CreateBy;
        }

        /**
         * Unlike AssessTime, CreateTime is returned as stored and may be null.
         */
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

        public List<AsmtFormResultBean> getAsmtFormResult() {
            return AsmtFormResult;
        }

        public void setAsmtFormResult(List<AsmtFormResultBean> AsmtFormResult) {
            this.AsmtFormResult = AsmtFormResult;
        }

        /**
         * The result for one form within an assessment record. It has its own ARId field, which
         * nothing here ties to the enclosing record's ARId.
         */
        public static class AsmtFormResultBean {

            private int AFResultId;
            private int ARId;
            private String AFNo;
            private String AFName;
            private String FormType;
            private String QuestionProcess;
            private boolean IsFinshFlag;
            /**
             * At this level FinshTime and AssessTime are typed Object, while the enclosing record
             * types them as String, so code copying values between the two levels needs a
             * conversion.
             */
            private Object FinshTime;
            /**
             * Score and AsmtResult are typed Object, so a numeric score arrives in whatever boxed
             * form was assigned; callers must check its type before doing arithmetic.
             */
            private Object Score;
            private Object AsmtResult;
            /**
             * AFResult is a String with a null-to-empty getter, unlike the Object-typed AsmtResult
             * above.
             */
            private String AFResult;
            private int EmpId;
            private Object AssessTime;
            private Object CreateBy;
            private String CreateTime;
            private Object UpdateBy;
            private Object UpdateTime;
            private boolean IsDelete;
            /**
             * AsmtRec is typed Object and is returned uncast.
             */
            private Object AsmtRec;

            public int getAFResultId() {
                return AFResultId;
            }

            public void setAFResultId(int AFResultId) {
                this.AFResultId = AFResultId;
            }

            public int getARId() {
                return ARId;
            }

            public void setARId(int ARId) {
                this.ARId = ARId;
            }

            public String getAFNo() {
                return AFNo;
            }

            public void setAFNo(String AFNo) {
                this.AFNo = AFNo;
            }

            public String getAFName() {
                return AFName;
            }

            public void setAFName(String AFName) {
                this.AFName = AFName;
            }

            public String getFormType() {
                return FormType;
            }

            public void setFormType(String FormType) {
                this.FormType = FormType;
            }

            /**
             * Returns an empty string for null, so callers receive non-null text.
             */
            public String getQuestionProcess() {
                if (QuestionProcess == null) {
                    return "";
                }

                return QuestionProcess;
            }

            public void setQuestionProcess(String QuestionProcess) {
                this.QuestionProcess = QuestionProcess;
            }

            public boolean isIsFinshFlag() {
                return IsFinshFlag;
            }

            public void setIsFinshFlag(boolean IsFinshFlag) {
                this.IsFinshFlag = IsFinshFlag;
            }

            public Object getFinshTime() {
                return FinshTime;
            }

            public void setFinshTime(Object FinshTime) {
                this.FinshTime = FinshTime;
            }

            public Object getScore() {
                return Score;
            }

            public void setScore(Object Score) {
                this.Score = Score;
            }

            public Object getAsmtResult() {
                return AsmtResult;
            }

            public void setAsmtResult(Object AsmtResult) {
                this.AsmtResult = AsmtResult;
            }

            /**
             * Same null-to-empty fallback as getQuestionProcess.
             */
            public String getAFResult() {
                if (AFResult == null) {
                    return "";
                }
                return AFResult;
            }

            public void setAFResult(String AFResult) {
                this.AFResult = AFResult;
            }

            public int getEmpId() {
                return EmpId;
            }

            public void setEmpId(int EmpId) {
                this.EmpId = EmpId;
            }

            public Object getAssessTime() {
                return AssessTime;
            }

            public void setAssessTime(Object AssessTime) {
                this.AssessTime = AssessTime;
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

            public Object getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(Object UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            /**
             * Each form result carries its own deleted flag, separate from the outer record's
             * IsDelete.
             */
            public boolean isIsDelete() {
                return IsDelete;
            }

            public void setIsDelete(boolean IsDelete) {
                this.IsDelete = IsDelete;
            }

            public Object getAsmtRec() {
                return AsmtRec;
            }

            public void setAsmtRec(Object AsmtRec) {
                this.AsmtRec = AsmtRec;
            }
        }
    }
}
