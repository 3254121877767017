/*
 * Tests the contract repositories against a live database. Each test first resets the tables it
 * reads with rows, then takes a repository bean from the shared Spring context and asserts on
 * query results. The contract tests fix which status values count as having a contract and which
 * rows count as waiting for a parent signature. The terms, company and company-pay tests check
 * lookups, ordering and totals after inserts made through the repositories themselves.
 */
package com.jz.jar.franchise;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.repository.ActivityCompanyPayRepository;
import com.jz.jar.franchise.repository.ContractCompanyRepository;
import com.jz.jar.franchise.repository.ContractRepository;
import com.jz.jar.franchise.repository.ContractTermsRepository;
import com.jz.jooq.franchise.tables.pojos.Contract;
import com.jz.jooq.franchise.tables.pojos.ContractTermsDetail;
import com.jz.jooq.franchise.tables.records.ActivityCompanyPayRecord;
import com.jz.jooq.franchise.tables.records.ContractCompanyRecord;

import java.util.List;

import org.junit.jupiter.api.Test;

class ContractTest extends FranchiseTestBase {

	@Test
	void contracts() {
		// The rows differ in school, brand and parent id and in the later numeric columns, so each
		// query below can be told apart: c4 is the only row in brand b2 and c5 the only one for
		// parent p2.
		rows("contract", "'c1', 's1', 'b1', 'p1', 1, 0, 100, 110, 1000", "'c2', 's2', 'b1', 'p1', 25, 0, 200, null, 2000",
				"'c3', 's1', 'b1', 'p1', 10, 1, 300, null, 3000", "'c4', 's3', 'b2', 'p1', 50, 0, 400, null, null",
				"'c5', 's1', 'b1', 'p2', 0, 0, 500, null, null");
		rows("contract_detail", "'c1', 's1', 'Bag', 3", "'c2', 's2', 'Pen', 4");
		rows("contract_parent_sign", "'c3', 'signed text'");
		ContractRepository repository = bean(ContractRepository.class);
		assertEquals("b1", repository.getContract("c1", "s1").getBrandId());
		assertNull(repository.getContract("c1", "s2"));
		assertEquals("s3", repository.getContractForBranch("b2", "c4").getSchoolId());
		assertNull(repository.getContractForBranch("b2", "c1"));
		assertEquals("Bag", repository.getContractDetail("c1", "s1").getGiftName());
		assertEquals(2, repository.mutiGetContractGiftCompany(List.of("c1", "c2")).size());
		// c4 is left out by brand and c5 by parent; the expected order c3, c2, c1 runs opposite to
		// their seventh column (300, 200, 100), so any change to the query's ordering breaks this
		// assert.
		assertEquals(List.of("c3", "c2", "c1"), repository.getUserContractList("b1", "p1").stream().map(Contract::getContractId).toList());
		// Of the b1/p1 rows only c1 has a non-null eighth column (110), and it is the only one
		// expected here.
		assertEquals(List.of("c1"), repository.getPayedContractList("b1", "p1").stream().map(Contract::getContractId).toList());
		assertTrue(repository.isHaveContract("b1", "p1"));
		assertTrue(repository.isHaveContractInSchool("s1", "p1"));
		assertEquals(List.of("s1", "s2"), repository.getContractedSchoolIds("b1", "p1").stream().sorted().toList());
		// Both s1 and s2 have b1/p1 contracts, so this pins down which school the single-result
		// method picks.
		assertEquals("s2", repository.getContractedSchoolId("b1", "p1"));
		assertTrue(repository.isOwnedContract("b1", "p2"));
		assertFalse(repository.isOwnedContract("b2", "p2"));
		assertEquals(2000L, repository.getSimpleContract("c2").getStartTime());
		assertEquals("signed text", repository.getParentSignContent("c3"));
		// Only c3, the b1/p1 row whose sixth column is 1, is counted as waiting for a parent
		// signature.
		assertEquals(1, repository.cntWaitParentSignForAppOpen("b1", "p1"));
		// Duplicates are kept: c1 and c3 both give s1, and c2 gives s2; c5 is left out because it
		// belongs to parent p2.
		assertEquals(List.of("s1", "s1", "s2"), repository.getSchoolIds("b1", "p1").stream().sorted().toList());
		// p2's only row has status 0, which isHaveContract rejects in the next test, yet this
		// brand-independent check still returns true; p3 has no rows.
		assertTrue(repository.checkIsHaveContractAllBrand("p2"));
		assertFalse(repository.checkIsHaveContractAllBrand("p3"));
	}

	@Test
	void haveContractStatuses() {
		ContractRepository repository = bean(ContractRepository.class);
		// Only the first four values are expected to count. They probe both sides of each edge: 1
		// against 0 and 2, 20 and 39 against 19 and 40, and 50 against 51.
		int[] statuses = {1, 50, 20, 39, 0, 2, 10, 19, 40, 51};
		for (int i = 0; i < statuses.length; i++) {
			// rows truncates first, so each pass sees only this single contract.
			rows("contract", "'c1', 's1', 'b1', 'p1', " + statuses[i] + ", 0, 0, 0, 0");
			String message = "status " + statuses[i];
			// i < 4 maps the first four statuses to true and the rest to false, for both the brand
			// query and the school query.
			assertEquals(i < 4, repository.isHaveContract("b1", "p1"), message);
			assertEquals(i < 4, repository.isHaveContractInSchool("s1", "p1"), message);
		}
	}

	@Test
	void waitParentSignStatuses() {
		// Only c1 (status 12) and c2 (status 18) are expected to count: c3 has status 11, c4 has 0
		// in the sixth column, c5 has status 1 and c6 is in brand b2.
		rows("contract", "'c1', 's1', 'b1', 'p1', 12, 1, 0, 0, 0", "'c2', 's1', 'b1', 'p1', 18, 1, 0, 0, 0",
				"'c3', 's1', 'b1', 'p1', 11, 1, 0, 0, 0", "'c4', 's1', 'b1', 'p1', 10, 0, 0, 0, 0",
				"'c5', 's1', 'b1', 'p1', 1, 1, 0, 0, 0", "'c6', 's1', 'b2', 'p1', 14, 1, 0, 0, 0");
		assertEquals(2, bean(ContractRepository.class).cntWaitParentSignForAppOpen("b1", "p1"));
	}

	@Test
	void contractTerms() {
		rows("contract_terms", "'s1', 't1'");
		// The t1 details are inserted B before A, so the expected A, B order cannot come from
		// insertion order; the t2 detail is excluded by term id.
		rows("contract_terms_detail", "'s1', 't1', 'B', 'bb', 2", "'s1', 't1', 'A', 'aa', 1", "'s1', 't2', 'C', 'cc', 1");
		ContractTermsRepository repository = bean(ContractTermsRepository.class);
		assertNotNull(repository.getTerm("s1", "t1"));
		assertNull(repository.getTerm("s1", "t2"));
		assertEquals(List.of("A", "B"), repository.getDetails("s1", "t1").stream().map(ContractTermsDetail::getTitle).toList());
	}

	@Test
	void contractCompanies() {
		rows("contract_company");
		ContractCompanyRepository repository = bean(ContractCompanyRepository.class);
		// With the table empty the maximum company id comes back as 0 rather than null.
		assertEquals(0, repository.getMaxCompanyId("s1"));
		repository.createContractCompany(new ContractCompanyRecord("s1", 1));
		repository.createContractCompany(new ContractCompanyRecord("s1", 2));
		repository.createContractCompany(new ContractCompanyRecord("s2", 5));
		assertNotNull(repository.getContractCompany("s1", 2));
		assertNull(repository.getContractCompany("s2", 2));
		// Both of s1's companies (ids 1 and 2) are returned; s2's row is excluded.
		assertEquals(2, repository.mutiGetContractCompany(List.of("s1")).size());
		assertEquals(2, repository.getMaxCompanyId("s1"));
	}

	@Test
	void activityCompanyPay() {
		rows("activity_company_pay");
		ActivityCompanyPayRepository repository = bean(ActivityCompanyPayRepository.class);
		// o1 starts with status 0 and no payment number. Only the rows with 1 are counted, so
		// open1's total is first 5.0 (o2 only) and becomes 14.5 after o1 is finished.
		repository.createCompanyPay(new ActivityCompanyPayRecord("o1", "a1", "open1", "vip", 0, null, 9.5));
		repository.createCompanyPay(new ActivityCompanyPayRecord("o2", "a1", "open1", "vip", 1, "pay-2", 5.0));
		repository.createCompanyPay(new ActivityCompanyPayRecord("o3", "a1", "open2", "gift", 1, "pay-3", 3.0));
		assertEquals(5.0, repository.getUserTotalMoney("a1", "open1"));
		// Before o1 is finished, o2 is the only successful vip payment.
		assertEquals(1, repository.cntSucTotalNum("a1", "vip"));
		repository.finishCompanyPay("o1", 1, "pay-1");
		assertEquals("pay-1", repository.getCompanyPayByOrderId("o1").getPaymentNo());
		assertEquals(14.5, repository.getUserTotalMoney("a1", "open1"));
		// An activity with no rows sums to 0.0 rather than null.
		assertEquals(0.0, repository.getUserTotalMoney("a9", "open1"));
		// o1 and o2 are the two vip rows of open1 in activity a1.
		assertEquals(2, repository.cntByActOpenType("a1", "open1", "vip"));
		assertEquals(1, repository.cntSucTotalNum("a1", "gift"));
	}
}
