/*
 * Looks up per-school manage settings and narrows a set of school ids by the ONLINE_STUDY_TYPE
 * column, using one query per call.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ManageSetting;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class FranchiseManageRepository extends FranchiseBaseRepository{

    private final static ManageSetting MS = Tables.MANAGE_SETTING;

    public com.jz.jooq.franchise.tables.pojos.ManageSetting getManageSetting(String schoolId) {
        return franchiseCtx.selectFrom(MS)
                .where(MS.SCHOOL_ID.eq(schoolId))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ManageSetting.class);
    }

    /**
     * Returns the subset of the given ids whose setting row has ONLINE_STUDY_TYPE 2, dropping ids
     * with no setting row or another type; for example, {a,b,c} with types 2 and 3 and no row for
     * c gives [a].
     */
    public List<String> filterOnlineFreeStudySchools(Collection<String> schoolIds) {
        return franchiseCtx.select(MS.SCHOOL_ID).from(MS)
                .where(MS.SCHOOL_ID.in(schoolIds).and(MS.ONLINE_STUDY_TYPE.eq(2)))
                .fetchInto(String.class);
    }

    /**
     * Same filter as the method above, but keeps ids whose type is 3.
     */
    public List<String> filterOnlineConsumeStudySchools(Collection<String> schoolIds) {
        return franchiseCtx.select(MS.SCHOOL_ID).from(MS)
                .where(MS.SCHOOL_ID.in(schoolIds).and(MS.ONLINE_STUDY_TYPE.eq(3)))
                .fetchInto(String.class);
    }
}
