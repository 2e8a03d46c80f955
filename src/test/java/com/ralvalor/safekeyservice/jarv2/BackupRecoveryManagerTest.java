/*
 * Tests chip-based key backup and recovery on top of SdkHost. A backup is taken for an entity's
 * group key, and the group is then destroyed, so decryption fails with 40007. Recovering that
 * backup through a progress callback makes the same ciphertext decrypt again. A second test checks
 * argument and data errors.
 */
package com.ralvalor.safekeyservice.jarv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice.backuprestore.sdk.IProgressCallBack;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BackupRecoveryManagerTest extends SdkHost {

    private final BackupRecoveryManager backups = BackupRecoveryManager.getInstance();

    /**
     * Records the last progress value and the last result formatted as "ret:msg", so assertions
     * can check both after the call.
     */
    static class Progress extends IProgressCallBack.Stub {
        int progress;
        String result;

        @Override
        public void onProgress(int progress) {
            this.progress = progress;
        }

        @Override
        public void onResult(int ret, String msg) {
            result = ret + ":" + msg;
        }
    }

    @Test
    public void keysBackedUpOnACardComeBack() throws Exception {
        login();
        entityWithGroup("alice", "team");
        byte[] cipher = sdk.encryptData("alice", "team", STANDARD, PLAIN);
        List<ResultBean<String>> backup = new ArrayList<>();
        // Each result the backup delivers is appended to the list. Element 0 holds the return code
        // and the backup data that recovery needs.
        backups.backupCurrentKeyByChip("card-1", "sn-1", backup::add);
        assertEquals(0, backup.get(0).getRet_code());
        ok(groups.destroy("alice", "team", SIG));
        // With the group destroyed, decrypting the earlier ciphertext fails with code 40007.
        assertEquals(40007, thrown(() -> sdk.decryptData("alice", cipher)));
        Progress progress = new Progress();
        backups.recoveryKeyToCurrentChip(backup.get(0).getResult(), progress);
        // A successful recovery reports ret 0 with message "1", and the last progress value is
        // 100.
        assertEquals("0:1", progress.result);
        assertEquals(100, progress.progress);
        assertArrayEquals(PLAIN, sdk.decryptData("alice", cipher).getPlainData());
    }

    @Test
    public void badBackupsAreRefused() throws Exception {
        login();
        // An empty card id and a null progress callback are both rejected with 10008 as thrown
        // errors.
        assertEquals(10008, thrown(() -> backups.backupCurrentKeyByChip("", "sn-1", r -> { })));
        assertEquals(10008, thrown(() -> backups.recoveryKeyToCurrentChip("data", null)));
        Progress progress = new Progress();
        // Data that is not a backup is not thrown. It is reported through onResult with code
        // 40005.
        backups.recoveryKeyToCurrentChip("no backup", progress);
        assertTrue(progress.result, progress.result.startsWith("40005:"));
    }
}
