/*
 * Serves per-student contract data from the franchise database through jOOQ queries on two tables:
 * contract rows, and extra (gifted) lesson rows that carry a contract id. Read methods filter by
 * student, school and contract id, either sum lesson counts in SQL or group rows by student. Write
 * methods only add to counters inside the UPDATE statement, so no value is read first and written
 * back. Callers must pass non-empty collections where `IN` filters are used, since each query
 * embeds them directly. Contract status is filtered differently per method: some skip status -1,
 * others keep only status >= 0.
 */
package com.jz.jar.franchise.repository;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.StudentSchoolContract;
import com.jz.jooq.franchise.tables.StudentSchoolExtra;
import com.jz.jooq.franchise.tables.records.StudentSchoolContractRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * StudentSchoolContract 合同查询类
 *
 */
@Lazy
@Repository
public class StudentSchoolContractRepository extends FranchiseBaseRepository implements FranchiseConditionRepository<StudentSchoolContractRecord> {
    private static final StudentSchoolContract SSC = Tables.STUDENT_SCHOOL_CONTRACT;
    private static final StudentSchoolExtra SSE = Tables.STUDENT_SCHOOL_EXTRA;

    /**
     * 返回正式课时总次数 + 消耗次数
     *
     * @param suid
     * @param schoolIds
     * @return
     */
    public Pair<Integer, Integer> getLessionCount(String suid, Collection<String> schoolIds) {
        // Without GROUP BY this aggregate yields a single row even when nothing matches; the sums
        // are then SQL NULL, which is why the reads below fall back to defaults.
        List<Map<String, Object>> maps = franchiseCtx.select(
                DSL.sum(SSC.TOTAL_OFFICAL_LESSON).as("total"),
                DSL.sum(SSC.CONSUME_OFFICAL_LESSON).as("consume")).from(SSC)
                .where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.in(schoolIds)).and(SSC.STATUS.ne(-1))).fetchMaps();
        // An empty result or a row missing either alias yields (0, 0). For example, two matching
        // contracts with totals 20 and 10 and consumed 5 and 3 give (30, 8).
        if (ArrayMapTools.isEmpty(maps)) return Pair.of(0, 0);
        Map<String, Object> row = maps.get(0);
        if (ArrayMapTools.isEmpty(row) || !ArrayMapTools.containsKeys(row, new String[]{"total", "consume"}))
            return Pair.of(0, 0);
        return Pair.of(ArrayMapTools.getInteger(row, "total", 0), ArrayMapTools.getInteger(row, "consume", 0));
    }

    /**
     * Batch form of the single-student count: one grouped query returns a map from student id to
     * (total, consumed), with cancelled (-1) contracts skipped. Students with no matching contract
     * are absent from the map rather than mapped to (0, 0).
     */
    public Map<String, Pair<Integer, Integer>> getLessionCount(Collection<String> suids, Collection<String> schoolIds) {
        List<Map<String, Object>> fetchMaps = franchiseCtx.select(SSC.SUID,
                DSL.sum(SSC.TOTAL_OFFICAL_LESSON).as("total"),
                DSL.sum(SSC.CONSUME_OFFICAL_LESSON).as("consume")).from(SSC)
                .where(SSC.SUID.in(suids).and(SSC.SCHOOL_ID.in(schoolIds)).and(SSC.STATUS.ne(-1)))
                .groupBy(SSC.SUID).fetchMaps();
        if (ArrayMapTools.isEmpty(fetchMaps)) return Maps.newHashMap();
        Map<String, Pair<Integer, Integer>> result = Maps.newHashMap();
        for (Map<String, Object> row : fetchMaps) {
            // Rows missing the student id or either sum are skipped. Unlike the single-student
            // version, null sums are not defaulted here, so a Pair may hold null values.
            if (ArrayMapTools.isEmpty(row) || !ArrayMapTools.containsKeys(row, new String[]{"suid", "total", "consume"}))
                continue;
            result.put(MapUtils.getString(row, "suid"),
                    Pair.of(MapUtils.getInteger(row, "total"), MapUtils.getInteger(row, "consume")));
        }
        return result;
    }

    /**
     * 根据 schoolId->Collection<合同编号> 的映射查询学生合同
     *
     * @param suid
     * @param school2ContractId
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.StudentSchoolContract> getSimpleStudentSchoolContracts(String suid, Map<String, Collection<String>> school2ContractId) {
        // The contract-id filter is built by the base repository's helper from the
        // school-to-contracts map and is then narrowed to this student.
        Condition condition = getOrWhereCondition(SSC.SCHOOL_ID, SSC.CONTRACT_ID, school2ContractId);
        condition = SSC.SUID.eq(suid).and(condition);
        // Only these four columns are selected, so every other field of the returned pojos stays
        // unset.
        return franchiseCtx.select(SSC.SCHOOL_ID,
                SSC.CONTRACT_ID,
                SSC.LEAVE_NUM,
                SSC.MAX_LEAVE_NUM)
                .from(SSC).where(condition)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class);
    }

    /**
     * 查询合同信息
     *
     * @param suid
     * @param school
     * @param contractId
     * @return
     */
    public com.jz.jooq.franchise.tables.pojos.StudentSchoolContract getStudentSchoolContract(String suid, String school, String contractId) {
        // `fetchAny` returns null when nothing matches, and returns an arbitrary one when several
        // rows match.
        return franchiseCtx.selectFrom(SSC)
                .where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.eq(school))
                        .and(SSC.CONTRACT_ID.eq(contractId)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class);
    }

    /**
     * 给合同请假次数增加 addCnt
     *
     * @param suid
     * @param school
     * @param contractId
     */
    public void addLeaveNum(String suid, String school, String contractId, int addCnt) {
        // The increment is computed inside the UPDATE, so concurrent calls add up instead of
        // overwriting each other. A negative `addCnt` lowers the count, because nothing checks its
        // sign.
        franchiseCtx.update(SSC)
                .set(SSC.LEAVE_NUM, SSC.LEAVE_NUM.add(addCnt))
                .where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.eq(school))
                        .and(SSC.CONTRACT_ID.eq(contractId))).execute();
    }

    /**
     * 查询校区下指定合同的记录
     *
     * @param schoolId
     * @param contractId
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.StudentSchoolContract> getSSCByContractId(String schoolId, String contractId) {
        return franchiseCtx.selectFrom(SSC)
                .where(SSC.SCHOOL_ID.eq(schoolId).and(SSC.CONTRACT_ID.eq(contractId)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class);
    }

    /**
     * Fetches full contract rows for all the given contract ids, across every student and school.
     */
    public List<com.jz.jooq.franchise.tables.pojos.StudentSchoolContract> mutiGetSSCByContractIds(Collection<String> contractIds) {
        return franchiseCtx.selectFrom(SSC)
                .where(SSC.CONTRACT_ID.in(contractIds))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class);
    }

    /**
     * 批量统计合同已使用正式课时数和未排课时次数
     *
     * @param contractIds
     * @return
     */
    public List<Map<String, Object>> mutiCalContractConsumes(List<String> contractIds) {
        // Returns one map per contract id present in the table, with the consumed and unscheduled
        // sums taken over all of that contract's student rows.
        return franchiseCtx.select(SSC.CONTRACT_ID.as("contractId"),
                DSL.sum(SSC.CONSUME_OFFICAL_LESSON).as("consumeOfficalLesson"),
                DSL.sum(SSC.NO_SCHEDULE_OFFICAL_LESSON).as("noScheduleOfficalLesson")
        ).from(SSC).where(SSC.CONTRACT_ID.in(contractIds)).groupBy(SSC.CONTRACT_ID).fetchMaps();
    }

    /**
     * 查询仍有剩余正式课时的合同
     *
     * @param contractIds
     * @return
     */
    public List<String> getIsContinueContract(List<String> contractIds) {
        // A contract id is returned once if at least one of its rows has consumed fewer lessons
        // than its total. The GROUP BY removes duplicates across rows.
        return franchiseCtx.select(SSC.CONTRACT_ID).from(SSC)
                .where(SSC.CONTRACT_ID.in(contractIds)
                        .and(SSC.CONSUME_OFFICAL_LESSON.lt(SSC.TOTAL_OFFICAL_LESSON)))
                .groupBy(SSC.CONTRACT_ID)
                .fetchInto(String.class);
    }

    /**
     * 正式课时回退
     *
     * @param suid
     * @param schoolId
     * @param contractId
     * @param rollbackNum
     * @return
     */
    public boolean dealRollbackOfficalLesson(String suid, String schoolId, String contractId, int rollbackNum) {
        // A non-positive count throws IllegalArgumentException before any SQL runs.
        Preconditions.checkArgument(rollbackNum > 0, "scheduleNum>0");
        // The "rollback" only adds the count back to the unscheduled balance. It returns true when
        // at least one row matched the student, school and contract.
        return franchiseCtx.update(SSC).set(SSC.NO_SCHEDULE_OFFICAL_LESSON,
                SSC.NO_SCHEDULE_OFFICAL_LESSON.add(rollbackNum))
                .where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.eq(schoolId))
                        .and(SSC.CONTRACT_ID.eq(contractId))).execute() > 0;
    }

    /**
     * 额外赠送课时回退
     *
     * @param suid
     * @param schoolId
     * @param extraId
     * @param rollbackNum
     * @return
     */
    public boolean dealRollbackExtraLesson(String suid, String schoolId, int extraId, int rollbackNum) {
        // Same pattern as the formal-lesson rollback, applied to one extra-lesson row found by id,
        // and checked against the student and school.
        Preconditions.checkArgument(rollbackNum > 0, "rollbackNum>0");
        return franchiseCtx.update(SSE).set(SSE.NO_SCHEDULE, SSE.NO_SCHEDULE.add(rollbackNum))
                .where(SSE.ID.eq(extraId).and(SSE.SUID.eq(suid)).and(SSE.SCHOOL_ID.eq(schoolId))).execute() > 0;
    }

    /**
     * 批量查询合同中的额外赠送
     *
     * @param contractIds
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra> mutiGetContractExtras(Collection<String> contractIds) {
        // Extras are matched only by contract id, so rows from every student sharing those ids are
        // returned.
        return franchiseCtx.selectFrom(SSE).where(SSE.CONTRACT_ID.in(contractIds)).fetchInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra.class);
    }

    /**
     * 获取学生校区级别的合同总课时数和已消课时数
     *
     * @param suids
     * @param schoolIds
     * @return
     */
    public Map<String, List<com.jz.jooq.franchise.tables.pojos.StudentSchoolContract>> getStudentLessonCount(Collection<String> suids, Collection<String> schoolIds) {
        // Unlike `getLessionCount`, this keeps only status >= 0. Results are grouped into a list
        // per student, and only the four selected fields are filled in each pojo.
        return franchiseCtx.select(SSC.SUID,
                SSC.SCHOOL_ID,
                SSC.TOTAL_OFFICAL_LESSON,
                SSC.CONSUME_OFFICAL_LESSON)
                .from(SSC)
                .where(SSC.SUID.in(suids).and(SSC.SCHOOL_ID.in(schoolIds)).and(SSC.STATUS.ge(0)))
                .fetchGroups(SSC.SUID, com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class)
                ;

    }

    /**
     * 查询学生的额外赠送课时
     */
    public Map<String, List<com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra>> getStudentExtraLessonCount(Map<String, List<String>> suid2SchoolIds) {
        // Builds one "this student AND one of their schools" term per map entry, then ORs all the
        // terms, so each student is matched only against their own schools.
        List<Condition> conditions = Lists.newArrayList();
        for (Map.Entry<String, List<String>> entry : suid2SchoolIds.entrySet()) {
            conditions.add(SSE.SUID.eq(entry.getKey()).and(SSE.SCHOOL_ID.in(entry.getValue())));
        }
        // Only extras with status 1 are counted, and the result is grouped per student.
        return franchiseCtx.select(SSE.SUID, SSE.TOTAL, SSE.CONSUME, SSE.CONTRACT_ID)
                .from(SSE).where(DSL.or(conditions).and(SSE.STATUS.eq(1))).fetchGroups(SSE.SUID, com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra.class);
    }

    /**
     * 获取额外赠送课时
     */
    public com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra getExtra(int extraId, String suid) {
        // Requiring the student id as well as the extra id keeps one student from reading another
        // student's extra row by id.
        return franchiseCtx.selectFrom(SSE)
                .where(SSE.ID.equal(extraId).and(SSE.SUID.eq(suid)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra.class);
    }

    /**
     * Maps each active (status 1) extra id of the student to its contract id, leaving out extras
     * whose contract id is empty.
     */
    public Map<Integer, String> getExtraId2ContractMap(String suid) {
        return franchiseCtx.select(SSE.ID, SSE.CONTRACT_ID)
                .from(SSE)
                .where(SSE.SUID.eq(suid).and(SSE.STATUS.eq(1)).and(SSE.CONTRACT_ID.notEqual("")))
                .fetchMap(SSE.ID, SSE.CONTRACT_ID);
    }

    /**
     * "Valid" here means a contract with status >= 0. `isExistContract` below counts any status.
     */
    public boolean isExistValidContract(String suid) {
        return franchiseCtx.fetchExists(SSC, SSC.SUID.eq(suid).and(SSC.STATUS.ge(0)));
    }

    public boolean isExistContract(String suid) {
        return franchiseCtx.fetchExists(SSC, SSC.SUID.eq(suid));
    }

    /**
     * Picks the school of the student's most recently created non-negative-status contract within
     * the given schools. It returns null when there is none.
     */
    public String getLastContractSchoolId(String suid, Collection<String> schoolIds) {
        return franchiseCtx.select(SSC.SCHOOL_ID)
                .from(SSC).where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.in(schoolIds)).and(SSC.STATUS.ge(0)))
                .orderBy(SSC.CREATED.desc())
                .limit(1).fetchAnyInto(String.class);
    }

}
