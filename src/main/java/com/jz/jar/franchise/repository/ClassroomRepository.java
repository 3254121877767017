/*
 * Looks up classrooms, which are identified by a school id plus a classroom id. Only the school
 * id, classroom id and name columns are fetched, so the other fields of the generated Classroom
 * POJOs stay unset. The batch lookup takes its WHERE clause from getOrWhereCondition in
 * FranchiseConditionRepository, fed with a map from each school id to the classroom ids wanted
 * there.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.Classroom;
import com.jz.jooq.franchise.tables.records.ClassroomRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ClassroomRepository extends FranchiseBaseRepository implements FranchiseConditionRepository<ClassroomRecord> {
	private static final Classroom CR = Tables.CLASSROOM;

	public List<com.jz.jooq.franchise.tables.pojos.Classroom> findClassrooms(Map<String, Collection<Integer>> school2RoomId) {
		return franchiseCtx.select(CR.SCHOOL_ID, CR.CLASSROOM_ID, CR.NAME)
				.from(CR)
				.where(getOrWhereCondition(CR.SCHOOL_ID, CR.CLASSROOM_ID, school2RoomId))
				.fetchInto(com.jz.jooq.franchise.tables.pojos.Classroom.class);
	}

	/**
	 * fetchAnyInto returns the first matching row, or null when the school has no classroom with
	 * that id.
	 */
	public com.jz.jooq.franchise.tables.pojos.Classroom getClassroom(String schoolId, Integer classroomId) {
		return franchiseCtx.select(CR.SCHOOL_ID, CR.CLASSROOM_ID, CR.NAME)
				.from(CR)
				.where(CR.SCHOOL_ID.eq(schoolId).and(CR.CLASSROOM_ID.eq(classroomId)))
				.fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Classroom.class);
	}
}
