/*
 * Holds the in-memory state of one mock exam attempt: the score, duration, timestamp, local photo
 * paths, uploaded photo URLs and the user's answers. instance() creates one shared object on its
 * first call and returns it afterwards. init() resets every field to zero, empty strings and new
 * lists. The add methods create a list if it is null and then append to it. The clear methods
 * empty the list in place. Setters store the caller's list directly, and getters return the live
 * list rather than a copy.
 */
package com.galvenex.osta.exam;

import com.galvenex.osta.http.model.RegularExamAnswerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试接口数据
 */

public class ExamScoreData {
    /**
     * Stays null until instance() first runs; because it is public, other code can also read or
     * replace it directly.
     */
    public static ExamScoreData instance; //单例模式

    /**
     * Before init() is called, the lists and strings of a newly created instance are null and the
     * score is 0.
     */
    public static ExamScoreData instance() {
         if (instance == null){
             instance = new ExamScoreData();
         }
        return instance;
    }

    /**
     * Assigns new lists instead of clearing the old ones, so lists a caller got earlier from a
     * getter keep their old contents.
     */
    public void init(){
        score = 0;
        time = "";
        duration = "";
        imageFileList = new ArrayList<>();
        imageHttpList = new ArrayList<>();
        answersList = new ArrayList<RegularExamAnswerEntity>();
    }
    /**
     * 用时
     */
    private String duration;

    /**
     * 时间戳
     */
    private String time;

    /**
     * 分数
     */
    private int score;

    /**
     * 图片文件
     */
    private List<String> imageFileList;

    /**
     * 图片http
     */
    private List<String> imageHttpList;

    /**
     * 用户答案列表
     */
    private List<RegularExamAnswerEntity> answersList;

    /**
     * 获取用时
     * @return
     */
    public String getDuration() {
        return duration;
    }

    /**
     * 设置用时
     * @param duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * 获取时间戳
     * @return
     */
    public String getTime() {
        return time;
    }

    /**
     * 设置时间戳
     * @param time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 获取分数
     * @return
     */
    public int getScore() {
        return score;
    }

    /**
     * 设置分数
     * @param score
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 本地图片集合
     * @return
     */
    public List<String> getImageFileList(){
        return imageFileList;
    }

    /**
     * 设置图片本地路径集合
     * @param imageFileList
     */
    public void setImageFileList(List<String> imageFileList){
        this.imageFileList =imageFileList;
    }

    /**
     * 添加本地照片路径数据
     * @param imageFileStr
     */
    public void addImageFileList(String imageFileStr){
        // Creating the list when it is missing lets paths be added even if init() never ran.
        if(imageFileList == null){
            imageFileList = new ArrayList<String>();
        }
        imageFileList.add(imageFileStr);
    }

    /**
     * 清除本地的图片路径集合
     */
    public void clearImageFileList(){
        // A null list stays null, and the size check only skips clearing a list that is already
        // empty.
        if(imageFileList != null && imageFileList.size()>0){
            imageFileList.clear();
        }
    }

    /**
     * 获取图片Http集合
     * @return
     */
    public List<String> getImageHttpList() {
        return imageHttpList;
    }

    /**
     * 图片http图片地址集合
     * @param imageHttpList
     */
    public void setImageHttpList(List<String> imageHttpList) {
        this.imageHttpList = imageHttpList;
    }

    /**
     * 添加http照片
     * @param imageHttpStr
     */
    public void addImageHttpList(String imageHttpStr){
        // Called once per finished upload, so URLs end up in the same order as the uploads.
        if(imageHttpList == null){
            imageHttpList = new ArrayList<String>();
        }
        imageHttpList.add(imageHttpStr);
    }

    /**
     * 清除http照片
     */
    public void clearImageHttpList(){
        if(imageHttpList != null && imageHttpList.size()>0){
            imageHttpList.clear();
        }
    }

    /**
     * 获取用户答案列表
     * @return
     */
    public List<RegularExamAnswerEntity> getAnswersList(){
        return answersList;
    }

    /**
     * 设置用户答案列表
     * @param answersList
     */
     public void setAnswersList(List<RegularExamAnswerEntity> answersList){
         this.answersList = answersList;
     }

    /**
     * 添加用户答案数据
     * @param answerEntity
     */
    public void addAnswersList(RegularExamAnswerEntity answerEntity){
        // Same lazy creation as the photo lists, so answers can be added before init().
        if (answersList == null){
            answersList = new ArrayList<RegularExamAnswerEntity>();
        }
        answersList.add(answerEntity);
    }

    /**
     * 清除用户答题数据
     */
    public void clearAnswersList(){
        // Clears in place, so any caller still holding this list sees it emptied.
        if(answersList != null && answersList.size()>0){
            answersList.clear();
        }
    }
}
