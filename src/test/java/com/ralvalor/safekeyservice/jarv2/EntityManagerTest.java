/*
 * Tests the entity API of SdkHost's entities object, mainly through its JSON results. The flows
 * are: creating and destroying an entity; argument checks with their error codes; adding a device
 * by request and confirmation, then removing it; forcibly adding a device that only gets keys
 * after a power sync; and parcelling EntityInfo. Calls the test makes under different device ids
 * model the requesting and the confirming device.
 */
package com.ralvalor.safekeyservice.jarv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;
import com.ralvalor.scservice_domain.modules.v2.response.EntityInfo;
import com.ralvalor.scservice_domain.modules.v2.response.EntityInfoForshow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class EntityManagerTest extends SdkHost {

    /**
     * getDevices returns result as an object keyed by entity name, each holding an array of device
     * records.
     */
    private JSONArray devices(String entity) throws Exception {
        return entities.getDevices(list(entity)).getJSONObject("result").getJSONArray(entity);
    }

    @Test
    public void createFindAndDestroyAnEntity() throws Exception {
        login();
        ok(entities.create("alice", SIG));
        ok(entities.isCurrentDevAdded2Entity("alice"));
        assertEquals("dev-1", entities.getDeviceID().getJSONObject("result").getString("device_id"));
        // Maps each queried device id to an array of entity names. An unknown device such as dev-9
        // gets an empty array, not an error.
        JSONObject byDevice = entities.getEntities(list("dev-1", "dev-9")).getJSONObject("result");
        assertEquals("[\"alice\"]", byDevice.getJSONArray("dev-1").toString());
        assertEquals(0, byDevice.getJSONArray("dev-9").length());
        assertEquals("dev-1", devices("alice").getJSONObject(0).getString("device_id"));
        ok(entities.destroy("alice", SIG));
        // After destroy, the membership check answers -1 and getDevices for that entity fails with
        // 40015.
        assertCode(-1, entities.isCurrentDevAdded2Entity("alice"));
        assertCode(40015, entities.getDevices(list("alice")));
    }

    @Test
    public void entityArgumentsAreChecked() throws Exception {
        login();
        // The codes are 50010 for an empty name, 20021 for a name containing '/', 50009 for a
        // 129-character name and 10008 for an empty signature. A 128-character name is accepted,
        // so 128 is the longest allowed.
        assertCode(50010, entities.create("", SIG));
        assertCode(20021, entities.create("a/b", SIG));
        assertCode(50009, entities.create(new String(new char[129]).replace('\0', 'x'), SIG));
        ok(entities.create(new String(new char[128]).replace('\0', 'x'), SIG));
        assertCode(10008, entities.create("bob", ""));
        assertCode(10008, entities.getEntities(list()));
        assertCode(10008, entities.destroy("", SIG));
    }

    @Test
    public void addADeviceByRequestThenRemoveIt() throws Exception {
        login();
        ok(entities.create("alice", SIG));
        device("dev-2");
        // The request id is obtained while acting as dev-2. Checking and confirming then happen as
        // dev-1, as the add_dev_id and confirm_dev_id assertions show.
        String request = entities.getAddingDeviceRequest("alice").getJSONObject("result").getString("adding_dev_req_id");
        device("dev-1");
        JSONObject shown = entities.checkAddingDeviceReq(request).getJSONObject("result");
        assertEquals("dev-2", shown.getString("add_dev_id"));
        assertEquals("alice", shown.getString("dest_entity"));
        ok(entities.addDevice("alice", request, SIG));
        // The added device appears at index 1, after the creating device, and records dev-1 as the
        // device that confirmed it.
        assertEquals("dev-2", devices("alice").getJSONObject(1).getString("device_id"));
        assertEquals("dev-1", devices("alice").getJSONObject(1).getString("confirm_dev_id"));
        ok(entities.removeDevice("alice", "dev-2", SIG));
        assertEquals(1, devices("alice").length());
        assertCode(10008, entities.addDevice("alice", "", SIG));
    }

    @Test
    public void aForciblyAddedDeviceGetsKeysAfterPowerSync() throws Exception {
        login();
        entityWithGroup("alice", "team");
        device("dev-2");
        ok(entities.addDeviceForcibly("alice", SIG));
        // A forcibly added device is in the entity but cannot use the group key yet, so encryption
        // fails with 40007.
        assertEquals(40007, thrown(() -> sdk.encryptData("alice", "team", STANDARD, PLAIN)));
        String request = entities.getSyncPowerRequest("alice").getJSONObject("result").getString("syncing_power_req_id");
        device("dev-1");
        // dev-1 approves dev-2's sync request. After that, dev-2 can encrypt and decrypt with the
        // group.
        ok(entities.syncSecPower("alice", request, SIG));
        device("dev-2");
        assertArrayEquals(PLAIN, sdk.decryptData("alice", sdk.encryptData("alice", "team", STANDARD, PLAIN)).getPlainData());
        assertCode(10008, entities.syncSecPower("alice", "", SIG));
        assertCode(10008, entities.addDeviceForcibly("alice", ""));
    }

    @Test
    public void entityInfoKeepsItsEntitiesThroughAParcel() {
        // bob has only an entityID, so his row carries just that id and the app id.
        EntityInfo info = new Gson().fromJson("{\"appId\":\"app\",\"entities\":[{\"entityID\":\"alice\","
                + "\"addTime\":\"t1\",\"addDevID\":\"dev-1\"},{\"entityID\":\"bob\"}]}", EntityInfo.class);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start, not from the end where
        // writing stopped.
        parcel.setDataPosition(0);
        // convert produces one row per entity and copies the top-level appId into each row,
        // including bob's.
        List<EntityInfoForshow> rows = EntityInfoForshow.convert(EntityInfo.CREATOR.createFromParcel(parcel));
        assertEquals(2, rows.size());
        assertEquals("alice", rows.get(0).getEntity_id());
        assertEquals("t1", rows.get(0).getAdd_time());
        assertEquals("dev-1", rows.get(0).getAdd_dev_id());
        assertEquals("app", rows.get(1).getAppid());
        assertEquals("bob", rows.get(1).getEntity_id());
    }
}
