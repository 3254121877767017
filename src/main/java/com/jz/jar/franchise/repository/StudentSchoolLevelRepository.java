/*
 * Reads the course ids stored for one student across a set of schools from the
 * student-school-level table.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.StudentSchoolLevel;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class StudentSchoolLevelRepository extends FranchiseBaseRepository {
	private static final StudentSchoolLevel SSL = Tables.STUDENT_SCHOOL_LEVEL;

	/**
	 * Ids are not de-duplicated and have no set order; an empty schoolIds makes jOOQ render the IN
	 * as always false, so the list comes back empty.
	 */
	public List<Integer> getCourseIdsBySchoolIds(String suid, Collection<String> schoolIds) {
		return franchiseCtx.select(SSL.COURSE_ID)
				.from(SSL)
				.where(SSL.SUID.eq(suid).and(SSL.SCHOOL_ID.in(schoolIds)))
				.fetchInto(Integer.class);
	}
}
