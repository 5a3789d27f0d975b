/*
 * Holds the result of one assessment: top-level fields for its outcome, score and assessor, plus a
 * nested AsmtRecBean with the assessment record. Several names appear at both levels: ARId, EmpId,
 * EmpName, AssessTime, IsFinshFlag and FinshTime. No method copies between the two levels, so each
 * must be filled on its own, and their values may differ. All accessors store and return values
 * unchanged.
 */
package com.km.sltc.javabean;

public class PostForm {

    /**
     * A primitive boolean read through isIsFinshFlag, which keeps the Is of the field name; a form
     * that never sets it reports false.
     */
    private boolean IsFinshFlag;

    private String QuestionProcess;
    private String FinshTime;
    private String AsmtResult;

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    private int EmpId;
    private String EmpName;
    private String AssessTime;
    /**
     * AFResultId is an int that defaults to 0, while AFResult is a String that stays null when
     * unset. Nothing here keeps the two consistent with each other.
     */
    private int AFResultId;
    private String AFResult;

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

    private int ARId;

    public String getQuestionProcess() {
        return QuestionProcess;
    }

    public void setQuestionProcess(String questionProcess) {
        QuestionProcess = questionProcess;
    }

    public boolean isIsFinshFlag() {
        return IsFinshFlag;
    }

    public void setIsFinshFlag(boolean isFinshFlag) {
        IsFinshFlag = isFinshFlag;
    }

    public String getFinshTime() {
        return FinshTime;
    }

    public void setFinshTime(String finshTime) {
        FinshTime = finshTime;
    }

    /**
     * Score is boxed, so an unscored form returns null rather than 0. Unboxing it into an int
     * without a check throws NullPointerException.
     */
    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }

    public String getAsmtResult() {
        return AsmtResult;
    }

    public void setAsmtResult(String asmtResult) {
        AsmtResult = asmtResult;
    }

    public String getAFResult() {
        return AFResult;
    }

    public void setAFResult(String AFResult) {
        this.AFResult = AFResult;
    }

    private Integer Score;// 总分

    public int getEmpId() {
        return EmpId;
    }

    public void setEmpId(int empId) {
        EmpId = empId;
    }

    public String getAssessTime() {
        return AssessTime;
    }

    public void setAssessTime(String assessTime) {
        AssessTime = assessTime;
    }

    /**
     * Null until setAsmtRec runs, so chaining a getter onto getAsmtRec fails on a form that has no
     * record attached.
     */
    private AsmtRecBean AsmtRec;

    public AsmtRecBean getAsmtRec() {
        return AsmtRec;
    }

    public void setAsmtRec(AsmtRecBean asmtRec) {
        AsmtRec = asmtRec;
    }

    /**
     * Static nested class, so records can be built without a PostForm instance. Its free-text
     * process field is AssessProcess, whereas the outer class uses QuestionProcess. Its id and
     * flag fields are primitives that default to 0 or false.
     */
    public static class AsmtRecBean {
        public String getEmpName() {
            return EmpName;
        }

        public void setEmpName(String empName) {
            EmpName = empName;
        }

        /** '评估记录主键ID'*/
        private int ARId;
        /** '机构ID'*/
        private int OrganizationId;
        /** '入住老人ID'*/
        private int ResidentID;
        /** '评估记录概述'*/
        private String AssessProcess;
        /** '评估是否完成'*/
        private boolean IsFinshFlag;
        /** '完成时间'*/
        private String FinshTime;
        /** '员工ID'*/
        private int EmpId;
        /** '员工姓名'*/
        private String EmpName;
        /** '评估日期'*/
        private String AssessTime;

        public int getARId() {
            return ARId;
        }

        public void setARId(int ARId) {
            this.ARId = ARId;
        }

        public int getOrganizationId() {
            return OrganizationId;
        }

        public void setOrganizationId(int organizationId) {
            OrganizationId = organizationId;
        }

        public int getResidentID() {
            return ResidentID;
        }

        public void setResidentID(int residentID) {
            ResidentID = residentID;
        }

        public String getAssessProcess() {
            return AssessProcess;
        }

        public void setAssessProcess(String assessProcess) {
            AssessProcess = assessProcess;
        }

        public boolean isIsFinshFlag() {
            return IsFinshFlag;
        }

        public void setIsFinshFlag(boolean isFinshFlag) {
            IsFinshFlag = isFinshFlag;
        }

        public String getFinshTime() {
            return FinshTime;
        }

        public void setFinshTime(String finshTime) {
            FinshTime = finshTime;
        }

        public int getEmpId() {
            return EmpId;
        }

        public void setEmpId(int empId) {
            EmpId = empId;
        }

        public String getAssessTime() {
            return AssessTime;
        }

        public void setAssessTime(String assessTime) {
            AssessTime = assessTime;
        }
    }
}
