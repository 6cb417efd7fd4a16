/*
 * Models one cloth request as public fields, moves it between Android components through a Parcel,
 * and derives display and business values from those fields. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, including the nested TimeSmash and User
 * objects and the typed Tag list. canDemandTop decides from topTimeString and createTimeString
 * whether the request may be pinned again. getDemandTitle joins category-specific attributes and
 * tag names into a short summary. equals matches by id, then by timestamp, then by displayed
 * content, which is why hashCode returns a constant.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RequestCloth implements Parcelable {
    public long clicks;
    public long myReplies;
    public long unReadReplies;
    public String composition;
    public String contact;
    public String content;
    /**
     * createTime and editTime are also kept in string form; canDemandTop reads only
     * createTimeString, never these TimeSmash objects.
     */
    public TimeSmash createTime;
    public String createTimeString;
    public TimeSmash editTime;
    public String editTimeString;
    public String id;
    public String imgUrl;
    public int voiceTime;
    public String limitTime;
    public String name;
    public int num;
    public String numUnit;
    public String pattern;
    public int replies;
    public int status;
    public String structure;
    public String tel;
    public String telId;
    public String typeId;
    public User user;
    public String userId;
    public String voice;
    public String title;
    public String voiceUrl;
    public String technology;
    public String usage;
    public String type;
    public String loc;
    public String tag;
    public String tags;
    public String accessory;     // 服装配件
    public String keyWord;
    public String typeTechnology;

    /**
     * canDemandTop parses this with the pattern yyyy-MM-dd HH:mm:ss. When it equals
     * createTimeString, pinning is allowed without any parsing.
     */
    public String topTimeString;
    /**
     * When this and the other object's timestamp are both nonzero and the ids did not match,
     * equals compares only this value.
     */
    public long timestamp;
    public long id2;
    /**
     * getDemandTitle reads only the first element; null or empty adds no tag names.
     */
    public ArrayList<Tag> tagArray;

    public int category;    // 类别：0 服饰，1 配饰

    public int notifyCount;
    public int showContact; // 1: others may see the contact actions (not kept across a Parcel)
    // 坐标
    public float x;
    public float y;

    public int viewState = 0; // 界面浏览状态

    /**
     * Reads fields in the same order writeToParcel writes them; a swapped or missing read shifts
     * every later value. showContact is not read here, so it stays 0.
     */
    protected RequestCloth(Parcel in) {
        clicks = in.readLong();
        myReplies = in.readLong();
        unReadReplies = in.readLong();
        composition = in.readString();
        contact = in.readString();
        content = in.readString();
        createTime = (TimeSmash) in.readParcelable(TimeSmash.class.getClassLoader());
        createTimeString = in.readString();
        editTime = (TimeSmash) in.readParcelable(TimeSmash.class.getClassLoader());
        editTimeString = in.readString();
        id = in.readString();
        imgUrl = in.readString();
        voiceTime = in.readInt();
        limitTime = in.readString();
        name = in.readString();
        num = in.readInt();
        numUnit = in.readString();
        pattern = in.readString();
        replies = in.readInt();
        status = in.readInt();
        structure = in.readString();
        tel = in.readString();
        telId = in.readString();
        typeId = in.readString();
        user = (User) in.readParcelable(User.class.getClassLoader());
        userId = in.readString();
        voice = in.readString();
        title = in.readString();
        voiceUrl = in.readString();
        technology = in.readString();
        usage = in.readString();
        type = in.readString();
        loc = in.readString();
        tag = in.readString();
        tags = in.readString();
        accessory = in.readString();
        keyWord = in.readString();
        typeTechnology = in.readString();
        category = in.readInt();
        notifyCount = in.readInt();
        x = in.readFloat();
        y = in.readFloat();
        viewState = in.readInt();
        topTimeString = in.readString();
        timestamp = in.readLong();
        id2 = in.readLong();
        // Pairs with writeTypedList; if a null list was written, this gives null back.
        tagArray = in.createTypedArrayList(Tag.CREATOR);
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<RequestCloth> CREATOR = new Creator<RequestCloth>() {
        @Override
        public RequestCloth createFromParcel(Parcel in) {
            return new RequestCloth(in);
        }

        @Override
        public RequestCloth[] newArray(int size) {
            return new RequestCloth[size];
        }
    };

    /**
     * 置顶
     *
     * 1、置顶时间与创建时间相同时返回true
     * 2、距离上次置顶时间超过24小时返回true
     */
    public boolean canDemandTop(){
        // Starts true, so equal top and creation strings (both null counts as equal) allow pinning
        // with no parsing.
        boolean result = true;
        if(!TextUtils.equals(topTimeString,createTimeString)){
            String topTime = topTimeString;
            if(!TextUtils.isEmpty(topTime)){
                // SimpleDateFormat reads the text in the device's default time zone; text it
                // cannot parse throws ParseException.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date topDate = formatter.parse(topTime);
                    long topMillis = topDate.getTime();
                    //距离上次置顶超过24小时进行再次编辑
                    int hour = (int) Math.ceil((System.currentTimeMillis() - topMillis) / (60.0 * 60 * 1000));
                    if (hour <= 24) {
                        result = false;
                    }else{
                        result =true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A top time that cannot be parsed blocks pinning.
                    result = false;
                }

            }else{
                // An empty top time that differs from the creation time blocks pinning.
                result = false;
            }
        }
        return  result;

    }

    public RequestCloth() {
    }

    @Override
    public boolean equals(Object obj) {
        // Object.equals returns false for null, so a null argument is never equal.
        if(obj==null){
            return super.equals(obj);
        }
        boolean result = false;
        RequestCloth c = (RequestCloth)obj;
        // The ids decide only when both are non-empty and equal. In any other case, including two
        // different non-empty ids, the timestamp check runs next.
        if(! TextUtils.isEmpty(id) && ! TextUtils.isEmpty(c.id) && TextUtils.equals(id,c.id)){
            result=true;
        }else if(timestamp!=0 && c.timestamp!=0){
            if(timestamp==c.timestamp){
                result = true;
            }
        }else{
            // Compares imgUrl, the derived getDemandTitle text, content, title, num, numUnit and
            // category. num and category are turned into strings first, which gives the same
            // result as comparing the ints.
            if(TextUtils.equals(imgUrl, c.imgUrl)
                    &&TextUtils.equals(getDemandTitle(), c.getDemandTitle())
                    && TextUtils.equals(content, c.content)
                    && TextUtils.equals(title, c.title)
                    && TextUtils.equals(String.valueOf(num), String.valueOf(c.num))
                    && TextUtils.equals(numUnit, c.numUnit)
                    && TextUtils.equals(String.valueOf(category), String.valueOf(c.category))){
                result=true;
            }

        }

        return result;
    }

    @Override
    public int hashCode() {
        // equals may match on id, timestamp or display fields, so no single field is shared by
        // all equal objects; a constant keeps hashCode consistent with equals.
        return 0;
    }

    /**
     * 获取最粗简的细节信息
     */
    public String getDemandTitle() {

        // Each non-blank part is appended followed by 、 and the final separator is removed at the
        // end.
        StringBuilder result = new StringBuilder();
        String color = keyWord;
        String metrial = composition;
        String fashion = typeTechnology;
        String usage = this.usage;

        // Category 0 adds keyWord, composition, typeTechnology and usage in that order. Category 1
        // adds only accessory. Any other category adds no attributes, only tag names.
        if (category == 0) {
            // 颜色
            if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(color.trim())) {
                result.append(color).append("、");
            }
            // 面料
            if (!TextUtils.isEmpty(metrial) && !TextUtils.isEmpty(metrial.trim())) {
                result.append(metrial).append("、");
            }
            // 服饰风格
            if (!TextUtils.isEmpty(fashion) && !TextUtils.isEmpty(fashion.trim())) {
                result.append(fashion).append("、");
            }
            // 用途
            if (!TextUtils.isEmpty(usage) && !TextUtils.isEmpty(usage.trim())) {
                result.append(usage).append("、");
            }
        } else if (category == 1) {
            if (!TextUtils.isEmpty(this.accessory) && !TextUtils.isEmpty(this.accessory.trim())) {
                result.append(this.accessory).append("、");
            }

        }

        // Uses only the first top-level tag. It appends the name of that tag's first child, then
        // the names of that child's grandchildren; the names of the child's direct children are
        // not appended.
        if (tagArray != null && tagArray.size() > 0) {
            Tag value = tagArray.get(0);

            if (value.value != null && value.value.size() > 0) {

                Tag tag = value.value.get(0);
                result.append(tag.name).append("、");
                if (tag.value != null && tag.value.size() > 0) {
                    for (Tag tagValues : tag.value) {

                        if (tagValues.value != null) {
                            for (Tag tagV : tagValues.value) {
                                result.append(tagV.name).append("、");
                            }
                        }
                    }
                }
            }

        }
        // Removes the trailing separator. For example, category 0 with keyWord red and composition
        // cotton gives red、cotton. When nothing was appended, the result is an empty string.
        if(result.length()>0){
            return result.substring(0, result.length() - 1);
        }else{
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the Parcel constructor reads. A new field must be added
        // at the same position in both methods.
        dest.writeLong(clicks);
        dest.writeLong(myReplies);
        dest.writeLong(unReadReplies);
        dest.writeString(composition);
        dest.writeString(contact);
        dest.writeString(content);
        // A null TimeSmash or User is written as null and comes back as null.
        dest.writeParcelable(createTime, 0);
        dest.writeString(createTimeString);
        dest.writeParcelable(editTime, 0);
        dest.writeString(editTimeString);
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeInt(voiceTime);
        dest.writeString(limitTime);
        dest.writeString(name);
        dest.writeInt(num);
        dest.writeString(numUnit);
        dest.writeString(pattern);
        dest.writeInt(replies);
        dest.writeInt(status);
        dest.writeString(structure);
        dest.writeString(tel);
        dest.writeString(telId);
        dest.writeString(typeId);
        dest.writeParcelable(user, 0);
        dest.writeString(userId);
        dest.writeString(voice);
        dest.writeString(title);
        dest.writeString(voiceUrl);
        dest.writeString(technology);
        dest.writeString(usage);
        dest.writeString(type);
        dest.writeString(loc);
        dest.writeString(tag);
        dest.writeString(tags);
        dest.writeString(accessory);
        dest.writeString(keyWord);
        dest.writeString(typeTechnology);
        dest.writeInt(category);
        dest.writeInt(notifyCount);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeInt(viewState);
        dest.writeString(topTimeString);
        dest.writeLong(timestamp);
        dest.writeLong(id2);
        dest.writeTypedList(tagArray);
    }
}
