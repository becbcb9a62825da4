/*
 * Holds one district row. recordid and parent_id link the rows into a tree: a province has parent
 * 0, and each lower level's parent_id equals the recordid of the district above it.
 */
package com.galvenex.osta.db.dirstrict;

/**
 * 行政区域（省、市、区县）。类名即数据库表名
 */
public class District {
    private int recordid;           //记录id，下一级的parent_id
    private int parent_id;          //上一级的recordid，省为0
    private String district_code;   //行政区域代码
    private String district_name;   //行政区域名称

    public int getRecordid() {
        return recordid;
    }

    public void setRecordid(int recordid) {
        this.recordid = recordid;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }
}
