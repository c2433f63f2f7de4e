/*
 * Holds a result code with series, catalog and grade lists, and turns the catalog and grade lists
 * into option lists for selection filters. Each option implements the nested ISelectType: getName
 * gives the label, getType a fixed key and getTypeContent the value for that key. Every option
 * list starts with an "all" entry whose value is null. GradeBean and CatalogBean also implement
 * SpinnerNormalDialog.ISpinnerData, so the same objects can feed a spinner dialog.
 */
package com.cyrevel.wisdom.structure.picturebook.bean;

import com.cyrevel.wisdom.structure.dialog.SpinnerNormalDialog;

import java.util.ArrayList;
import java.util.List;

public class CatalogGrade {

    /**
     * The lists start empty, so their getters return non-null until a setter stores null.
     */
    private String resultCode = "";
    private List<SeriesBean> seriesList = new ArrayList<>();
    private List<CatalogBean> catalogList = new ArrayList<>();
    private List<GradeBean> gradeList = new ArrayList<>();

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<SeriesBean> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SeriesBean> seriesList) {
        this.seriesList = seriesList;
    }

    public List<CatalogBean> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<CatalogBean> catalogList) {
        this.catalogList = catalogList;
    }

    public List<GradeBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeBean> gradeList) {
        this.gradeList = gradeList;
    }

    /**
     * Returns null when the grade list was set to null. Otherwise it returns a new list, so adding
     * the "all" entry in front leaves gradeList unchanged. That entry has a null id and grade, so
     * its getTypeContent is null.
     */
    public List<ISelectType> getAgeDataList() {
        List<GradeBean> grades = getGradeList();
        if (grades == null) {
            return null;
        }
        List<ISelectType> dataList = new ArrayList<>();
        dataList.add(new GradeBean("全部年龄", null, null));
        dataList.addAll(grades);
        return dataList;
    }

    /**
     * Same shape as getAgeDataList but for catalogs. The "all" entry uses the one-argument
     * constructor, so its id stays 0 and getTypeContent turns it into null.
     */
    public List<ISelectType> getTypeDataList() {
        List<CatalogBean> catalogs = getCatalogList();
        if (catalogs == null) {
            return null;
        }
        List<ISelectType> dataList = new ArrayList<>();
        dataList.add(new CatalogBean("全部分类"));
        dataList.addAll(catalogs);
        return dataList;
    }

    /**
     * Three fixed options under the isFree key: the "all" entry with null, then entries carrying
     * "1" and "0".
     */
    public List<ISelectType> getVipDataList() {
        List<ISelectType> dataList = new ArrayList<>();
        dataList.add(new VipBean("全部资费", null));
        dataList.add(new VipBean("免费", "1"));
        dataList.add(new VipBean("VIP", "0"));
        return dataList;
    }

    /**
     * Builds the same list as getTypeDataList from the same catalogs.
     */
    public List<ISelectType> getKindergartenDataList() {
        List<CatalogBean> catalogs = getCatalogList();
        if (catalogs == null) {
            return null;
        }
        List<ISelectType> dataList = new ArrayList<>();
        dataList.add(new CatalogBean("全部分类"));
        dataList.addAll(catalogs);
        return dataList;
    }

    /**
     * Option for the isFree key; isFree is null for the "all" entry.
     */
    public static class VipBean implements ISelectType {

        private String name;
        private String isFree;

        public VipBean(String name, String isFree) {
            this.name = name;
            this.isFree = isFree;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getTypeContent() {
            return isFree;
        }

        @Override
        public String getType() {
            return "isFree";
        }
    }

    public static class GradeBean implements ISelectType, SpinnerNormalDialog.ISpinnerData {

        /**
         * id, gradeName and grade are all Strings and may be null, as in the "all" entry.
         */
        private String id;
        private String gradeName;
        private String grade;

        public GradeBean(String gradeName, String id, String grade) {
            this.gradeName = gradeName;
            this.grade = grade;
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        @Override
        public String getName() {
            return gradeName;
        }

        @Override
        public String getTypeContent() {
            return grade;
        }

        @Override
        public String getContent() {
            return gradeName;
        }

        @Override
        public String getTag() {
            return id;
        }

        @Override
        public SpinnerNormalDialog.ISpinnerData getObject() {
            return this;
        }

        @Override
        public String getType() {
            return "grade";
        }
    }

    /**
     * Catalog option whose numeric id also serves as its filter value.
     */
    public static class CatalogBean implements ISelectType, SpinnerNormalDialog.ISpinnerData {

        private String catalogName;
        private long id;
        private String logoUrl;

        public CatalogBean(String catalogName, long id, String logoUrl) {
            this.catalogName = catalogName;
            this.id = id;
            this.logoUrl = logoUrl;
        }

        public CatalogBean(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        @Override
        public String getName() {
            return catalogName;
        }

        @Override
        public String getTypeContent() {
            // An id of 0 counts as no catalog. For example, id 12 yields "12", while the "all"
            // entry, with id 0, yields null.
            if (id == 0) {
                return null;
            }
            return "" + id;
        }

        @Override
        public String getContent() {
            return catalogName;
        }

        @Override
        public String getTag() {
            // Unlike getTypeContent, this never returns null; an id of 0 gives "0".
            return "" + id;
        }

        @Override
        public SpinnerNormalDialog.ISpinnerData getObject() {
            return this;
        }

        @Override
        public String getType() {
            return "catalogId";
        }
    }

    /**
     * Nested contract implemented by the three option classes here. Inside this class the name
     * refers to this nested type, not to the top-level ISelectType in the same package.
     */
    public interface ISelectType {
        String getName();

        String getTypeContent();

        String getType();
    }
}
