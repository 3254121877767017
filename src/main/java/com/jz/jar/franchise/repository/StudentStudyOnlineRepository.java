/*
 * Stores and reads how far a student has played each WID item in the online-study table, with one
 * row per (student, WID) pair. Reads return a single length, a full row, or rows for a batch of
 * WIDs. Writes are upserts that replace both length columns.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.StudentStudyOnline;

import java.util.Collection;
import java.util.List;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class StudentStudyOnlineRepository extends FranchiseBaseRepository {
    private static final StudentStudyOnline SSO = Tables.STUDENT_STUDY_ONLINE;

    public int getPlayLength(String suid, String wid) {
        Integer rs = franchiseCtx.select(SSO.PLAY_LENGTH).from(SSO)
                .where(SSO.SUID.eq(suid).and(SSO.WID.eq(wid)))
                .fetchAnyInto(Integer.class);
        // A missing row, or a NULL play length, is reported as 0.
        return rs != null ? rs : 0;
    }

    public com.jz.jooq.franchise.tables.pojos.StudentStudyOnline getStudentOnline(String suid, String wid) {
        return franchiseCtx.selectFrom(SSO).where(SSO.SUID.eq(suid).and(SSO.WID.eq(wid)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.StudentStudyOnline.class);
    }

    /**
     * WIDs with no row for this student are simply missing from the returned list.
     */
    public List<com.jz.jooq.franchise.tables.pojos.StudentStudyOnline> mutiGetPlayLength(String suid, Collection<String> wids) {
        return franchiseCtx.selectFrom(SSO).where(SSO.SUID.eq(suid).and(SSO.WID.in(wids)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.StudentStudyOnline.class);
    }

    /**
     * On a duplicate key this overwrites both lengths with the given values, so passing a smaller
     * `playLength` lowers the stored one. Nothing here keeps the larger value.
     * `onDuplicateKeyUpdate` needs a database dialect that supports that clause, such as MySQL.
     */
    public void insUpdatePlayLength(String suid, String wid, int playLength, int maxPlayLength) {
        franchiseCtx.insertInto(SSO, SSO.SUID, SSO.WID, SSO.PLAY_LENGTH, SSO.MAX_PLAY_LENGTH)
                .values(suid, wid, playLength, maxPlayLength)
                .onDuplicateKeyUpdate()
                .set(SSO.PLAY_LENGTH, playLength)
                .set(SSO.MAX_PLAY_LENGTH, maxPlayLength)
                .execute();
    }
}
