/*
 * Nests each comment as ListBean and each author as UserInfoBean. Paging numbers sit on the outer
 * object, while the comment text, audio and score sit on ListBean and the author's profile on
 * UserInfoBean.
 */
package com.cyrevel.wisdom.bean;

import java.util.List;

/**
 * One page of comments (or talks) on a picture book.
 */
public class NewPictureBookCommentBean {

    private int pageNum;
    private int pageSize;
    /**
     * No default, so this is null until set.
     */
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One comment; its id is an int here, while PictureBookCommentBean keeps the id as a long.
     */
    public static class ListBean {

        private int id;
        private String content = "";
        private String audioUrl = "";
        /**
         * audioTime is an int here, whereas PictureBookChatBean holds its audioTime as a string.
         */
        private int audioTime;
        /**
         * A float defaulting to 0, so an unset score reads the same as a score of 0.
         */
        private float score;
        private String createTime = "";
        private String userId = "";
        /**
         * The nested author has no default and stays null until set, so code reading a name or
         * logo must check it first.
         */
        private UserInfoBean userInfo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getAudioTime() {
            return audioTime;
        }

        public void setAudioTime(int audioTime) {
            this.audioTime = audioTime;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * The author of a comment; its userId is stored separately from ListBean.userId, and
         * nothing here keeps the two equal.
         */
        public static class UserInfoBean {

            private String userId = "";
            private String userName = "";
            private String userSex = "";
            private String logoUrl = "";
            /**
             * An int flag defaulting to 0; no helper here says which value counts as valid, unlike
             * UserModule.isVip, which tests for 1.
             */
            private int isValid;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserSex() {
                return userSex;
            }

            public void setUserSex(String userSex) {
                this.userSex = userSex;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public int getIsValid() {
                return isValid;
            }

            public void setIsValid(int isValid) {
                this.isValid = isValid;
            }
        }
    }
}
