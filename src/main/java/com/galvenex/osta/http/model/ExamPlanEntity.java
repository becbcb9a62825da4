/*
 * Carries one candidate's exam registration as a flat set of fields: personal details, photos,
 * prior certificates, scores, dates, and the exam plan, centre and library it belongs to. Every
 * member is a plain getter or setter that stores or returns its field as given, with no
 * validation, defaults or conversion, so empty or null values pass straight through. Scores and
 * age stay strings, dates are longs and statuses are ints. No field is derived from another. The
 * library object and the libraryid string are kept separately, and nothing keeps them in step.
 */
package com.galvenex.osta.http.model;

/**
 * 考生报名信息
 */

public class ExamPlanEntity {
    /**
     * Name and id share one declaration, so both start null together; id is a separate string from
     * uuid and planuuid further down, and no method links them.
     */
    private String name,id;                     //姓名，身份证号
    /**
     * Gender is an int code that defaults to 0 when never set; this class does not fix which
     * numbers mean what.
     */
    private int gendar;                         //性别
    private String profession;                  //工类/专业
    /**
     * upperOrgnization and orgnization are independent strings; the class does not check that one
     * belongs to the other.
     */
    private String upperOrgnization;
    private String phone;                       //联系电话
    private String company;                     //单位
    private String examNumber;                  //准考证号
    /**
     * Scores are stored as text with no default; unlike BankLibrarieModel.getTotalScore, which
     * turns an empty value into "0", these getters return exactly what was set, including null.
     */
    private String theoryScore;                 //理论成绩
    private String evaluation;                  //职业评价有效印章
    private String certification;               //职业技能鉴定证书
    private String skillScore;                  //技能鉴定成绩
    private String workYear;                    //工作年限
    private String certificateName;             //证书名称
    /**
     * Dates are longs that default to 0 when never set, so this class cannot tell a 0 here apart
     * from a missing date; the time unit is whatever the caller uses when setting them.
     */
    private long certificateDate;               //证书日期
    private long evaluationDate;                //评价日期
    private String professionLevel;             //工类等级
    private String professionCode;              //工类编号
    private String examCourse;                  //报考课目
    private String examType;                    //考试类型
    private String applicationFrom;             //报考来源
    private String applicationComment;          //考生备注
    /**
     * Age is kept as text and is not computed from birthDate, so the two can disagree if only one
     * is updated.
     */
    private String age;                         //年龄
    private String originCertification;         //原证书
    /**
     * preApplication and source are strings rather than booleans, so whatever value marks yes or
     * no is text chosen by the caller.
     */
    private String preApplication;              //是否有考试记录
    private String source;                      //考生是否已注册
    /**
     * planuuid, examCenterId and libraryid are loose id strings; the entity holds no plan or
     * centre object to check them against.
     */
    private String planuuid;                    //考试计划id
    /**
     * The four photo fields hold strings only; no image data or file is read or checked here.
     */
    private String firstPhoto;                  //一寸照片
    private String orgnization;
    /**
     * startDate and endDate are set independently, so nothing stops endDate from being earlier
     * than startDate.
     */
    private long startDate;                     //岗培日期
    private long endDate;                       //岗培日期
    private String secondPhoto;                 //身份证照片
    private String thirdPhoto;                  //毕业证照片
    private String uuid;                        //考生id
    private String education;                   //最高学历
    private String address;                     //户籍地址
    /**
     * This total is independent of theoryScore and skillScore; no method adds them, so setting the
     * parts leaves the total unchanged.
     */
    private String totalScore;                  //总成绩
    private long birthDate;                     //出生日期
    /**
     * Holds the reference passed to setLibrary, so later changes to that BankLibrarieModel are
     * seen through getLibrary; it may be null even when libraryid is set.
     */
    private BankLibrarieModel library;          //获取考试信息
    private String libraryid;                   //考试信息id
    private String examCenterId;                //考试中心id
    private String fourthPhoto;                 //初定工类证书照片
    /**
     * The three status ints default to 0 when never set; their codes are not defined in this
     * class.
     */
    private int audit;                          //审核状态
    private int applyFlag;                      //是否通过岗位培训
    private int practiceCompleteFlag;           //实操是否通过
    /**
     * examCenterName is kept beside examCenterId with no lookup between them, so renaming a centre
     * does not change entities already filled.
     */
    private String examCenterName;
    /**
     * createTime is a long like the other dates and is never filled in automatically; it stays 0
     * until setCreateTime is called.
     */
    private long createTime;					//报名时间
    private String party;						//政治面貌
    private String race;                        //民族
    /**
     * remarks is a separate field from applicationComment, and the two are read and written
     * independently.
     */
    private String remarks;
    private String residenceAddress;            //居住地址
    /**
     * preCertification sits beside originCertification and certification; each has its own
     * accessor pair, and no method copies between them.
     */
    private String preCertification;            //以前证书编号




    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGendar() {
        return gendar;
    }

    public void setGendar(int gendar) {
        this.gendar = gendar;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getExamNumber() {
        return examNumber;
    }

    public void setExamNumber(String examNumber) {
        this.examNumber = examNumber;
    }

    public String getTheoryScore() {
        return theoryScore;
    }

    public void setTheoryScore(String theoryScore) {
        this.theoryScore = theoryScore;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getSkillScore() {
        return skillScore;
    }

    public void setSkillScore(String skillScore) {
        this.skillScore = skillScore;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public long getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(long certificateDate) {
        this.certificateDate = certificateDate;
    }

    public long getEvaluationDate() {
        return evaluationDate;
    }

    public void setEvaluationDate(long evaluationDate) {
        this.evaluationDate = evaluationDate;
    }

    public String getProfessionLevel() {
        return professionLevel;
    }

    public void setProfessionLevel(String professionLevel) {
        this.professionLevel = professionLevel;
    }

    public String getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public String getUpperOrgnization() {
        return upperOrgnization;
    }

    public void setUpperOrgnization(String upperOrgnization) {
        this.upperOrgnization = upperOrgnization;
    }

    public String getExamCourse() {
        return examCourse;
    }

    public void setExamCourse(String examCourse) {
        this.examCourse = examCourse;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getApplicationFrom() {
        return applicationFrom;
    }

    public void setApplicationFrom(String applicationFrom) {
        this.applicationFrom = applicationFrom;
    }

    public String getApplicationComment() {
        return applicationComment;
    }

    public void setApplicationComment(String applicationComment) {
        this.applicationComment = applicationComment;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getOriginCertification() {
        return originCertification;
    }

    public void setOriginCertification(String originCertification) {
        this.originCertification = originCertification;
    }

    public String getPreApplication() {
        return preApplication;
    }

    public void setPreApplication(String preApplication) {
        this.preApplication = preApplication;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPlanuuid() {
        return planuuid;
    }

    public void setPlanuuid(String planuuid) {
        this.planuuid = planuuid;
    }

    public String getFirstPhoto() {
        return firstPhoto;
    }

    public void setFirstPhoto(String firstPhoto) {
        this.firstPhoto = firstPhoto;
    }

    public String getOrgnization() {
        return orgnization;
    }

    public void setOrgnization(String orgnization) {
        this.orgnization = orgnization;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getSecondPhoto() {
        return secondPhoto;
    }

    public void setSecondPhoto(String secondPhoto) {
        this.secondPhoto = secondPhoto;
    }

    public String getThirdPhoto() {
        return thirdPhoto;
    }

    public void setThirdPhoto(String thirdPhoto) {
        this.thirdPhoto = thirdPhoto;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public String getLibraryid() {
        return libraryid;
    }

    public void setLibraryid(String libraryid) {
        this.libraryid = libraryid;
    }

    public String getExamCenterId() {
        return examCenterId;
    }

    public void setExamCenterId(String examCenterId) {
        this.examCenterId = examCenterId;
    }

    public String getFourthPhoto() {
        return fourthPhoto;
    }

    public void setFourthPhoto(String fourthPhoto) {
        this.fourthPhoto = fourthPhoto;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getApplyFlag() {
        return applyFlag;
    }

    public void setApplyFlag(int applyFlag) {
        this.applyFlag = applyFlag;
    }

    public int getPracticeCompleteFlag() {
        return practiceCompleteFlag;
    }

    public void setPracticeCompleteFlag(int practiceCompleteFlag) {
        this.practiceCompleteFlag = practiceCompleteFlag;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public void setResidenceAddress(String residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getExamCenterName() {
        return examCenterName;
    }

    public void setExamCenterName(String examCenterName) {
        this.examCenterName = examCenterName;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPreCertification() {
        return preCertification;
    }

    public void setPreCertification(String preCertification) {
        this.preCertification = preCertification;
    }

    /**
     * Returns the stored reference itself, not a copy, so edits to the returned model change what
     * this entity holds.
     */
    public BankLibrarieModel getLibrary() {
        return library;
    }
    /**
     * Setting the library does not update libraryid, examCenterId or any other field; passing null
     * clears it.
     */
    public void setLibrary(BankLibrarieModel library) {
        this.library = library;
    }
}
