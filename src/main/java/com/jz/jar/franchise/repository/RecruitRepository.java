/*
 * Serves recruitment listings per school. getCondition filters the school-to-recruit link table,
 * and cntRecruits and getRecruitIds use it to count and page recruit ids. getListRecruitInfo then
 * loads the job details for a page of those ids from the recruit table, while getRecruitArea lists
 * the province and city pairs in which a school has listings.
 */
package com.jz.jar.franchise.repository;

import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.common.utils.text.StringTools;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.Recruit;
import com.jz.jooq.franchise.tables.RecruitSchool;

import java.util.List;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class RecruitRepository extends FranchiseBaseRepository {

    private final static Recruit RT = Tables.RECRUIT;
    private final static RecruitSchool RS = Tables.RECRUIT_SCHOOL;

    /**
     * Keeps only links with status 1 and a positive create time; city narrows the result only when
     * prov is also given, so a blank prov with a set city filters by school alone.
     */
    private Condition getCondition(String school, String prov, String city) {
        Condition condition = RS.SCHOOL_ID.eq(school).and(RS.CREATE_TIME.gt(0L)).and(RS.STATUS.eq(1));
        if (StringTools.isNotEmptyAndBlank(prov)) {
            condition = condition.and(RS.PROV.eq(prov));
            if (StringTools.isNotEmptyAndBlank(city)) {
                condition = condition.and(RS.CITY.eq(city));
            }
        }
        return condition;
    }

    public List<com.jz.jooq.franchise.tables.pojos.RecruitSchool> getRecruitArea(String schoolId) {
        // The select has no DISTINCT, so a province and city pair appears once for each listing in
        // it.
        return franchiseCtx.select(RS.PROV, RS.CITY)
                .from(RS)
                .where(getCondition(schoolId, null, null).and(RS.PROV.isNotNull()).and(RS.CITY.isNotNull()))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.RecruitSchool.class);

    }

    public int cntRecruits(String school, String prov, String city) {
        return franchiseCtx.fetchCount(RS, getCondition(school, prov, city));
    }

    /**
     * 获取 招聘信息Id 集合
     */
    public List<String> getRecruitIds(String school, String prov, String city, int start, int size) {
        return franchiseCtx.select(RS.RID)
                .from(RS)
                .where(getCondition(school, prov, city))
                .orderBy(RS.CREATE_TIME.desc())
                .limit(start, size)
                .fetchInto(String.class);
    }

    /**
     * Rows are re-sorted by the recruit table's own create time instead of keeping the order of
     * rids, and ids with no recruit row are dropped.
     */
    public List<com.jz.jooq.franchise.tables.pojos.Recruit> getListRecruitInfo(List<String> rids) {
        return franchiseCtx.select(RT.RID, RT.POSITION, RT.SALARY_RANGE, RT.PROV, RT.CITY, RT.NUM, RT.DEGREE, RT.WORK_ADDRESS)
                .from(RT)
                .where(RT.RID.in(rids))
                .orderBy(RT.CREATE_TIME.desc())
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Recruit.class);
    }

    public com.jz.jooq.franchise.tables.pojos.Recruit getRecruitInfo(String rid) {
        return ArrayMapTools.getFirst(franchiseCtx.selectFrom(RT)
                .where(RT.RID.eq(rid))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Recruit.class));
    }
}
