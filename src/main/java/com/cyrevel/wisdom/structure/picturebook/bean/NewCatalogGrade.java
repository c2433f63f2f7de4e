package com.cyrevel.wisdom.structure.picturebook.bean;

import java.util.List;

/**
 * One group of catalogs (ages or tags) of a book type.
 */
public class NewCatalogGrade {

    private List<CatalogGradeInfo> infos;

    public List<CatalogGradeInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<CatalogGradeInfo> infos) {
        this.infos = infos;
    }
}
