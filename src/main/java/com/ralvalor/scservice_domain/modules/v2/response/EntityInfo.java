/*
 * Carries an app id with a list of entity records and writes them to an Android Parcel by hand,
 * because the nested Entity type is not itself Parcelable. writeToParcel writes the app id, a
 * count, then three strings per entity; the Parcel constructor, used by CREATOR, reads the same
 * layout back and rebuilds each Entity.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EntityInfo implements Parcelable {

    private String appId;
    private List<Entity> entities;

    /**
     * Non-static inner class, so each Entity is tied to an enclosing EntityInfo, and outside code
     * needs an EntityInfo instance to create one.
     */
    public class Entity {
        private String entityID;
        private String addTime;
        private String addDevID;

        public String getAddDevID() {
            return addDevID;
        }

        public void setAddDevID(String addDevID) {
            this.addDevID = addDevID;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getEntityID() {
            return entityID;
        }

        public void setEntityID(String entityID) {
            this.entityID = entityID;
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }


    protected EntityInfo(Parcel in) {
        appId = in.readString();
        // A count of -1, written for a null list, skips this block and leaves entities null, while
        // 0 gives an empty list; for example appId, then 2, then six strings yields two entities.
        int size = in.readInt();
        if (size >= 0) {
            entities = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Fields are assigned directly in the order entityID, addTime, addDevID, matching
                // the write loop.
                Entity entity = new Entity();
                entity.entityID = in.readString();
                entity.addTime = in.readString();
                entity.addDevID = in.readString();
                entities.add(entity);
            }
        }
    }

    public static final Creator<EntityInfo> CREATOR = new Creator<EntityInfo>() {
        @Override
        public EntityInfo createFromParcel(Parcel in) {
            return new EntityInfo(in);
        }

        @Override
        public EntityInfo[] newArray(int size) {
            return new EntityInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        // The entity count comes first, -1 for no list; then each entity's three fields.
        dest.writeInt(entities == null ? -1 : entities.size());
        if (entities != null) {
            for (Entity entity : entities) {
                dest.writeString(entity.entityID);
                dest.writeString(entity.addTime);
                dest.writeString(entity.addDevID);
            }
        }
    }
}
