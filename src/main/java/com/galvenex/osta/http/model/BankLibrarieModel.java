/*
 * Holds one exam library entry: descriptive text such as name, price, download address, exam time,
 * profession and level, plus flags and counters that track its download. The score,
 * question-count, version and pass-line fields never return an empty value. Each of their setters
 * replaces input that StringUtil.isEmpty reports as empty with a default, and each getter applies
 * the same default again, so a field filled without its setter still reads as the default. Every
 * other field is stored and returned as given, with no checks. Instances are Serializable, so
 * every field, including the download flags and counters, is carried along when an instance is
 * serialized.
 */
package com.galvenex.osta.http.model;

import com.galvenex.osta.util.StringUtil;

import java.io.Serializable;

public class BankLibrarieModel implements Serializable{
    private String id;
    private String name;
    private String iconUrl;
    /**
     * Price is kept as text and, unlike the score fields, gets no default, so it can come back
     * empty or null.
     */
    private String price;
    private String downloadUrl;
    private String totalScore;
    private String countTF;
    private String countSC;
    private String countMC;
    private String countAnlz;
    private String examTime;
    private String version;
    private String passLine;
    private String profession;
    private String professionLevel;

    /**
     * Both flags start false and change only through their setters; nothing here compares version
     * to decide them.
     */
    private boolean needToUpdate;
    private boolean needToDownload;
    /**
     * Progress and download state start at 0, and their setters store any int with no range check.
     */
    private int progress = 0;
    private int downloadState = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getTotalScore() {
        // The value is checked only for emptiness, never parsed: after setTotalScore("") this
        // returns "0", while "85" or even "abc" comes back unchanged.
        return !StringUtil.isEmpty(totalScore)?totalScore:"0";
    }

    public void setTotalScore(String totalScore) {
        if(!StringUtil.isEmpty(totalScore)){
            this.totalScore = totalScore;
        }else{
            this.totalScore = "0";
        }

    }

    public String getCountTF() {
        return !StringUtil.isEmpty(countTF)?countTF:"0";
    }

    public void setCountTF(String countTF) {
        if(!StringUtil.isEmpty(countTF)){
            this.countTF = countTF;
        }else{
            this.countTF = "0";
        }
    }

    public String getCountSC() {
        return !StringUtil.isEmpty(countSC)?countSC:"0";
    }

    public void setCountSC(String countSC) {
        if(!StringUtil.isEmpty(countSC)){
            this.countSC = countSC;
        }else{
            this.countSC = "0";
        }
    }

    public String getCountMC() {
        return !StringUtil.isEmpty(countMC)?countMC:"0";
    }

    public void setCountMC(String countMC) {
        if(!StringUtil.isEmpty(countMC)){
            this.countMC = countMC;
        }else{
            this.countMC = "0";
        }
    }

    public String getCountAnlz() {
        return !StringUtil.isEmpty(countAnlz)?countAnlz:"0";
    }

    public void setCountAnlz(String countAnlz) {
        if(!StringUtil.isEmpty(countAnlz)){
            this.countAnlz = countAnlz;
        }else{
            this.countAnlz = "0";
        }
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getVersion() {
        // Version is text as well, so the default "0" is returned as a string and any comparison
        // between versions is left to callers.
        return !StringUtil.isEmpty(version)?version:"0";
    }

    public void setVersion(String version) {
        if(!StringUtil.isEmpty(version)){
            this.version = version;
        }else{
            this.version = "0";
        }

    }

    public String getPassLine() {
        // The pass line falls back to "60" rather than "0": after setPassLine("") this returns
        // "60".
        return !StringUtil.isEmpty(passLine)?passLine:"60";
    }

    public void setPassLine(String passLine) {
        if(!StringUtil.isEmpty(passLine)){
            this.passLine = passLine;
        }else{
            this.passLine = "60";
        }

    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfessionLevel() {
        return professionLevel;
    }

    public void setProfessionLevel(String professionLevel) {
        this.professionLevel = professionLevel;
    }

    public boolean isNeedToUpdate() {
        return needToUpdate;
    }

    public void setNeedToUpdate(boolean needToUpdate) {
        this.needToUpdate = needToUpdate;
    }

    public boolean isNeedToDownload() {
        return needToDownload;
    }

    public void setNeedToDownload(boolean needToDownload) {
        this.needToDownload = needToDownload;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
