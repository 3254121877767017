/*
 * Creates, looks up and edits parent records in the parent info table, keyed by PUID, with phone
 * as a second lookup key. Writes go straight through franchiseCtx without reading first, and
 * single-row reads return null when nothing matches. The simple lookups select only id, name and
 * avatar, while getParentInfoForId, getParentInfoForPhone and mutiGetParentInfo load whole rows.
 */
package com.jz.jar.franchise.repository;

import com.jz.common.utils.text.StringTools;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ParentInfo;
import com.jz.jooq.franchise.tables.records.ParentInfoRecord;

import java.util.Collection;
import java.util.List;

import org.jooq.UpdateSetMoreStep;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class ParentInfoRepository extends FranchiseBaseRepository{
    
    private final static ParentInfo PI= Tables.PARENT_INFO;

    public void savePatentInfo(String puid, String phone, String relation,int appLogin) {
        ParentInfoRecord parent = new ParentInfoRecord();
        parent.setPuid(puid);
        parent.setPhone(phone);
        parent.setRelation(relation);
        parent.setAppLogin(appLogin);
        parent.setCreated(System.currentTimeMillis());
        // onDuplicateKeyIgnore turns a repeated insert for an existing key into a no-op that keeps
        // the old row, including its creation time, instead of failing.
        franchiseCtx
                .insertInto(PI)
                .set(parent)
                .onDuplicateKeyIgnore()
                .execute();
    }

    public com.jz.jooq.franchise.tables.pojos.ParentInfo getParentInfoForPhone(String phone) {
        return franchiseCtx
                .selectFrom(PI)
                .where(PI.PHONE.eq(phone))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ParentInfo.class);
    }

    /**
     * Flips APP_LOGIN from 0 to 1 for every row with this phone; rows already at 1 are untouched,
     * so repeated calls change nothing.
     */
    public void updateAppLogin(String phone) {
        franchiseCtx
                .update(PI)
                .set(PI.APP_LOGIN, 1)
                .where(PI.PHONE.eq(phone).and(PI.APP_LOGIN.eq(0)))
                .execute();

    }
    public void updateAddressForUid(String puid,String address){
        franchiseCtx.update(PI).set(PI.ADDRESS,address).where(PI.PUID.eq(puid)).execute();
    }


    public com.jz.jooq.franchise.tables.pojos.ParentInfo getParentInfoForId(String uid) {
        return franchiseCtx
                .selectFrom(PI)
                .where(PI.PUID.eq(uid))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ParentInfo.class);
    }

    public int countExistUid(String... uids){
        // Counts matching rows, not arguments: passing the same uid twice counts its row once, and
        // unknown uids add nothing.
        return franchiseCtx.fetchCount(PI,PI.PUID.in(uids));
    }

    public com.jz.jooq.franchise.tables.pojos.ParentInfo getSimpleParentInfo(String puid) {
        return franchiseCtx
                .select(PI.PUID, PI.NAME, PI.AVATAR)
                .from(PI)
                .where(PI.PUID.eq(puid))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ParentInfo.class);
    }

    public List<com.jz.jooq.franchise.tables.pojos.ParentInfo> getSimpleParentInfo(Collection<String> puids) {
        return franchiseCtx.select(PI.PUID, PI.NAME, PI.AVATAR)
                .from(PI)
                .where(PI.PUID.in(puids))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ParentInfo.class);
    }

    public List<com.jz.jooq.franchise.tables.pojos.ParentInfo> mutiGetParentInfo(Collection<String> puids) {
        return franchiseCtx
                .selectFrom(PI)
                .where(PI.PUID.in(puids))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ParentInfo.class);
    }

    public void updateUserInfo(String puid, String name, String avatar) {
        // Name is always written, even when null or empty, while avatar is written only when
        // non-empty, so an empty avatar keeps the stored one.
        UpdateSetMoreStep<ParentInfoRecord> moreStep = franchiseCtx.update(PI).set(PI.NAME, name);
        if(StringTools.isNotEmpty(avatar)) {
            moreStep = moreStep.set(PI.AVATAR, avatar);
        }
        moreStep.where(PI.PUID.eq(puid)).execute();
    }

    public void updateRelation(String puid, String relation) {
        franchiseCtx.update(PI).set(PI.RELATION, relation).where(PI.PUID.eq(puid)).execute();
    }

    /**
     * Overwrites this parent's phone; because getParentInfoForPhone and updateAppLogin look rows
     * up by phone, later calls to them follow the new value.
     */
    public void updatePhoneForWriteOff(String puid, String phone) {
        franchiseCtx.update(PI).set(PI.PHONE, phone).where(PI.PUID.eq(puid)).execute();
    }
}
