/*
 * Maintains the people assigned to regions. deleteSettings hands one user's role columns over to a
 * taker, getFinSettings finds regions whose finance columns mention a user, and updateFins writes
 * changed region records back in one batch.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.Region;
import com.jz.jooq.franchise.tables.records.RegionRecord;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class RegionRepository extends FranchiseBaseRepository {

    private final static Region R = Tables.REGION;

    /**
     * 删除设置: 把原 设置Uid 置换为 taker uid
     * @param uid 需要删除的 设置Uid
     * @param taker 置换uid
     */
    public void deleteSettings(String uid, String taker) {
        // Runs four separate updates, one for each of the role columns FOC, FOA, FM and SALE, so
        // in a region where the uid holds several roles each of them moves to the taker.
        franchiseCtx.update(R)
                .set(R.FOC, taker)
                .where(R.FOC.eq(uid))
                .execute();
        franchiseCtx.update(R)
                .set(R.FOA, taker)
                .where(R.FOA.eq(uid))
                .execute();
        franchiseCtx.update(R)
                .set(R.FM, taker)
                .where(R.FM.eq(uid))
                .execute();
        franchiseCtx.update(R)
                .set(R.SALE, taker)
                .where(R.SALE.eq(uid))
                .execute();
    }
    public List<com.jz.jooq.franchise.tables.pojos.Region> getFinSettings(String uid) {
        // Matches any region whose finance text columns contain uid anywhere, using LIKE with
        // wildcards on both sides.
        return franchiseCtx.selectFrom(R)
                .where(R.FIN_DIRECT.like("%"+uid+"%").or(R.FIN_FRANCHISE.like("%"+uid+"%")))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Region.class);
    }

    public void updateFins(List<RegionRecord> records) {
        franchiseCtx.batchUpdate(records).execute();
    }
}
