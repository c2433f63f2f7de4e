/*
 * Holds one question item, with its text, options, answer, analysis and attachment data kept
 * mostly as strings. The attachments are stored as a JSON array in attachUrl and are parsed each
 * time attchList is read. The Parcelable implementation carries a single marker int.
 */
package com.zenvetix.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyrevel.utils.GsonUtils
import com.cyrevel.wisdom.bean.AttachBean

@SuppressLint("ParcelCreator")
class TopicBean : Parcelable {
    var id = 0
    var modelType: String? = null
    var title: String? = null
    var itemType: String? = null
    var options // 选项
            : String? = null
    var topic // 内容
            : String? = null
    var attachUrl // 图片，可以有多个
            : String? = null
    var classText: String? = null
    var doingWay = 0
    var blankNum = 0     //填空的空数量
    var keyboardType: String? = null
    var correct // 正确答案
            : String? = null
    var analyse // 解析内容
            : String? = null
    var degree // 试题难度
            : String? = null
    var createTime: String? = null
    var axis // 考查要点
            : String? = null
    var examRange // 出题范围
            = 0
    var bookId = 0
    var itemDesc: String? = null
    var online = 0

    /**
     * The list is parsed anew on every access. Any exception from GsonUtils, such as one caused by
     * malformed JSON, yields null instead of propagating.
     */
    val attchList: List<AttachBean>?
        get() = try {
            GsonUtils.fromJsonArray(attachUrl, AttachBean::class.java)
        } catch (e: Exception) {
            null
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the int 1 is written. createFromParcel reads it back and returns a new TopicBean
     * holding default values, or null when the int is 0.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicBean> = object : Parcelable.Creator<TopicBean> {
            override fun createFromParcel(parcel: Parcel): TopicBean? {
                return if (parcel.readInt() != 0) {
                    TopicBean()
                } else null
            }

            override fun newArray(i: Int): Array<TopicBean?> {
                return arrayOfNulls(i)
            }
        }
    }
}
