/*
 * Checks SecurityGroupManager against the key service after login. One test walks a group through
 * creation, removal and re-adding of a member, and destruction. The other feeds bad arguments and
 * compares the ret_code each call returns. Membership is read back through members, which collects
 * entity_id from the getEntities result in the order the service lists them.
 */
package com.ralvalor.safekeyservice.jarv2;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SecurityGroupManagerTest extends SdkHost {

    /**
     * Lists are compared in order, so the creator comes first and added members follow, as in
     * alice then bob.
     */
    private List<String> members(String group) throws Exception {
        JSONArray infos = groups.getEntities(group).getJSONArray("result");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < infos.length(); i++) {
            ids.add(infos.getJSONObject(i).getString("entity_id"));
        }
        return ids;
    }

    @Test
    public void groupMembersComeAndGo() throws Exception {
        login();
        ok(entities.create("alice", SIG));
        ok(entities.create("bob", SIG));
        // Only bob is passed, yet alice shows up as a member on the next line, so the creator
        // joins her own group; the result's id echoes the requested group name.
        assertEquals("team", groups.createSGroup("alice", "team", list("bob"), SIG).getJSONObject("result").getString("id"));
        assertEquals(list("alice", "bob"), members("team"));
        // getSGroups maps each entity to the groups it belongs to; bob's entry is read.
        assertEquals("[\"team\"]", groups.getSGroups(list("alice", "bob")).getJSONObject("result").getJSONArray("bob").toString());
        ok(groups.removeEntities("alice", list("bob"), "team", SIG));
        assertEquals(list("alice"), members("team"));
        ok(groups.addEntities("alice", list("bob"), "team", SIG));
        assertEquals(list("alice", "bob"), members("team"));
        ok(groups.destroy("alice", "team", SIG));
        // After destroy the group is unknown and gives 20012, the same code an empty group id
        // gives at create.
        assertCode(20012, groups.getEntities("team"));
    }

    @Test
    public void groupArgumentsAreChecked() throws Exception {
        login();
        ok(entities.create("alice", SIG));
        assertCode(20015, groups.createSGroup("", "team", list("alice"), SIG));
        assertCode(20016, groups.createSGroup("alice", "team", list("alice"), ""));
        assertCode(20012, groups.createSGroup("alice", "", list("alice"), SIG));
        assertCode(20022, groups.createSGroup("alice", "a,b", list("alice"), SIG));
        assertCode(50007, groups.createSGroup("alice", "team", list(""), SIG));
        assertCode(20012, groups.addEntities("alice", list("alice"), "nosuch", SIG));
        // An empty member list, an empty entity list and an empty group id all give 10008, unlike
        // the empty group id at create, which gives 20012.
        assertCode(10008, groups.removeEntities("alice", list(), "team", SIG));
        assertCode(10008, groups.getSGroups(list()));
        assertCode(10008, groups.destroy("alice", "", SIG));
    }
}
