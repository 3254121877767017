/*
 * Reads and updates rows of the franchise user table through the jOOQ context franchiseCtx
 * inherited from FranchiseBaseRepository. The teacher lookups select only the id, picture and two
 * name columns, while getFuserInfo and mutiGetUserInfo load whole rows. Each result is mapped onto
 * the generated FuserInfo POJO, and single-row reads return null when no user matches.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.FuserInfo;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class FUserInfoRepository extends FranchiseBaseRepository{

    private final static FuserInfo FU = Tables.FUSER_INFO;

    /**
     * 获取教师信息
     */
    public List<com.jz.jooq.franchise.tables.pojos.FuserInfo> getTeachers(Collection<String> uids) {
        // Only four columns are selected, so every other field of each returned POJO is left
        // unset; uids that match no row are simply absent from the list.
        return franchiseCtx.select(FU.UID, FU.PIC_ADDRESS, FU.CHINESE_NAME, FU.ENGLISH_NAME)
                .from(FU)
                .where(FU.UID.in(uids))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.FuserInfo.class);
    }

    public List<com.jz.jooq.franchise.tables.pojos.FuserInfo> mutiGetUserInfo(Collection<String> uids) {
        return franchiseCtx.selectFrom(FU)
                .where(FU.UID.in(uids))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.FuserInfo.class);
    }

    public com.jz.jooq.franchise.tables.pojos.FuserInfo getTeacher(String uid) {
        return franchiseCtx.select(FU.UID, FU.PIC_ADDRESS, FU.CHINESE_NAME, FU.ENGLISH_NAME)
                .from(FU)
                .where(FU.UID.eq(uid))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.FuserInfo.class);
    }

    /**
     * Returns the stored password column as it is, or null when no row has this uid.
     */
    public String getUserPwd(String uid) {
        return franchiseCtx.select(FU.PASSWORD)
                .from(FU)
                .where(FU.UID.eq(uid))
                .fetchAnyInto(String.class);
    }

    public void updateIsHo(String uid, int ho) {
        franchiseCtx.update(FU)
                .set(FU.IS_HO, ho)
                .where(FU.UID.eq(uid))
                .execute();
    }

    public com.jz.jooq.franchise.tables.pojos.FuserInfo getFuserInfo(String uid){
        return franchiseCtx.selectFrom(FU).where(FU.UID.eq(uid)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.FuserInfo.class);
    }
}
