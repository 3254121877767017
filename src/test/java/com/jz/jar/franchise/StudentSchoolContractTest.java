/*
 * Tests StudentSchoolContractRepository on seeded contract and extra-lesson rows. Rows with -1 in
 * the fourth column are left out of lesson counts and validity checks but still found by other
 * lookups. Mutating calls such as addLeaveNum and the two rollbacks are followed by reads of the
 * same rows, and a non-positive rollback count is rejected.
 */
package com.jz.jar.franchise;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.repository.StudentSchoolContractRepository;
import com.jz.jooq.franchise.tables.pojos.StudentSchoolContract;
import com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

class StudentSchoolContractTest extends FranchiseTestBase {

	@Test
	void lessonBalances() {
		// For u1 over s1 and s2, c1 (10, 4) plus c2 (20, 20) gives (30, 24); c3 has -1 in the
		// fourth column and is left out.
		rows("student_school_contract", "'u1', 's1', 'c1', 0, 10, 4, 1, 0, 3, 100", "'u1', 's2', 'c2', 1, 20, 20, 0, 1, 2, 200",
				"'u1', 's1', 'c3', -1, 5, 1, 0, 0, 0, 300", "'u2', 's1', 'c4', 0, 8, 2, 0, 0, 1, 150", "'u3', 's1', 'c5', -1, 1, 0, 0, 0, 0, 0");
		rows("student_school_extra", "1, 'u1', 's1', 'c1', 5, 1, 0, 1", "2, 'u1', 's2', '', 3, 0, 0, 1", "3, 'u1', 's1', 'c3', 2, 0, 0, 0");
		StudentSchoolContractRepository repository = bean(StudentSchoolContractRepository.class);
		List<String> schools = List.of("s1", "s2");
		assertEquals(Pair.of(30, 24), repository.getLessionCount("u1", schools));
		// Counts are grouped per student: u1 in s1 has only c1 (10, 4), and u2 has c4 (8, 2).
		assertEquals(Map.of("u1", Pair.of(10, 4), "u2", Pair.of(8, 2)), repository.getLessionCount(List.of("u1", "u2"), List.of("s1")));
		// c9 has no row, while c3 is returned even though it has -1 in the fourth column.
		List<StudentSchoolContract> simple = repository.getSimpleStudentSchoolContracts("u1", Map.of("s1", List.of("c1", "c3"), "s2", List.of("c9")));
		assertEquals(List.of("c1", "c3"), simple.stream().map(StudentSchoolContract::getContractId).sorted().toList());

		// After adding 2 leaves and rolling back 2 lessons, c1 reads leave 2, max leave 3 and
		// unscheduled 3; a rollback that matches no row returns false.
		repository.addLeaveNum("u1", "s1", "c1", 2);
		assertTrue(repository.dealRollbackOfficalLesson("u1", "s1", "c1", 2));
		assertFalse(repository.dealRollbackOfficalLesson("u9", "s1", "c1", 2));
		StudentSchoolContract c1 = repository.getStudentSchoolContract("u1", "s1", "c1");
		assertEquals(List.of(2, 3, 3), List.of(c1.getLeaveNum(), c1.getMaxLeaveNum(), c1.getNoScheduleOfficalLesson()));
		assertEquals("u2", repository.getSSCByContractId("s1", "c4").get(0).getSuid());
		assertEquals(2, repository.mutiGetSSCByContractIds(List.of("c1", "c2")).size());
		// The result maps use the keys contractId, consumeOfficalLesson and
		// noScheduleOfficalLesson, and the numbers are read through Number because their exact
		// type is not fixed.
		Map<String, Object> consume = repository.mutiCalContractConsumes(List.of("c2")).get(0);
		assertEquals(List.of("c2", 20, 0), List.of(consume.get("contractId"),
				((Number) consume.get("consumeOfficalLesson")).intValue(), ((Number) consume.get("noScheduleOfficalLesson")).intValue()));
		// c1 and c3 are returned and c2 is not.
		assertEquals(List.of("c1", "c3"), repository.getIsContinueContract(List.of("c1", "c2", "c3")).stream().sorted().toList());

		// Extra 1 belongs to s1, so the same rollback under s2 returns false and changes nothing.
		assertTrue(repository.dealRollbackExtraLesson("u1", "s1", 1, 2));
		assertFalse(repository.dealRollbackExtraLesson("u1", "s2", 1, 2));
		assertEquals(2, repository.getExtra(1, "u1").getNoSchedule());
		assertNull(repository.getExtra(1, "u2"));
		assertEquals(2, repository.mutiGetContractExtras(List.of("c1", "c3")).size());
		// u1 has two counted contracts (c1 and c2; c3 is -1) and u2 has one.
		Map<String, List<StudentSchoolContract>> counts = repository.getStudentLessonCount(List.of("u1", "u2"), schools);
		assertEquals(List.of(2, 1), List.of(counts.get("u1").size(), counts.get("u2").size()));
		// u1's extras with totals 3 and 5 are returned, while extra 3 (total 2) is not.
		List<StudentSchoolExtra> extras = repository.getStudentExtraLessonCount(Map.of("u1", schools)).get("u1");
		assertEquals(List.of(3, 5), extras.stream().map(StudentSchoolExtra::getTotal).sorted().toList());
		// Only extra 1 appears; extra 2 has an empty contract id and extra 3 is not mapped.
		assertEquals(Map.of(1, "c1"), repository.getExtraId2ContractMap("u1"));
		assertTrue(repository.isExistValidContract("u1"));
		// u3's only row has -1, so it exists but is not valid.
		assertFalse(repository.isExistValidContract("u3"));
		assertTrue(repository.isExistContract("u3"));
		// s2 holds c2, whose last column (200) is the largest among u1's rows that are not -1.
		assertEquals("s2", repository.getLastContractSchoolId("u1", schools));
	}

	@Test
	void lessonCountWithoutRowsOrWithCancelledRows() {
		rows("student_school_contract", "'u1', 's1', 'c1', -1, 5, 1, 0, 0, 0, 0");
		StudentSchoolContractRepository repository = bean(StudentSchoolContractRepository.class);
		// A student whose rows are all -1, or who has no rows, gets (0, 0) from the single form
		// and an empty map from the list form.
		assertEquals(Pair.of(0, 0), repository.getLessionCount("u1", List.of("s1")));
		assertEquals(Pair.of(0, 0), repository.getLessionCount("u9", List.of("s1")));
		assertTrue(repository.getLessionCount(List.of("u1"), List.of("s1")).isEmpty());
	}

	@Test
	void rollbackNeedsPositiveCount() {
		StudentSchoolContractRepository repository = bean(StudentSchoolContractRepository.class);
		// Counts of 0 and -1 are rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> repository.dealRollbackOfficalLesson("u1", "s1", "c1", 0));
		assertThrows(IllegalArgumentException.class, () -> repository.dealRollbackExtraLesson("u1", "s1", 1, -1));
	}
}
