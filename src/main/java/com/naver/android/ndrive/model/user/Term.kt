/*
 * Pairs a term name with an agreed flag, with helpers that build all-agreed or all-withdrawn term
 * lists and test string lists for a term name.
 */
package com.naver.android.ndrive.model.user

class Term(val name: String, val agreed: Boolean) {

    companion object {
        const val THIRD_PARTY = "THIRD_PARTY"
        const val SEND_GIFT = "SEND_GIFT"
        const val PUSH_AD = "PUSH_AD"

        @JvmStatic
        fun hasSendGiftAgreement(list: List<String>?): Boolean {
            // Upper-cases each entry before comparing, so "send_gift" matches; a null or empty
            // list gives false.
            return list?.find { it.uppercase() == SEND_GIFT } != null
        }

        @JvmStatic
        fun makeAgreeAllTerms(terms: List<String>): List<Term> {
            return terms.map { Term(it, agreed = true) }.toList()
        }

        @JvmStatic
        fun makeWithdrawAllTerms(): List<Term> {
            // Withdraws only these two terms, leaving PUSH_AD out.
            return listOf(
                Term(THIRD_PARTY, false),
                Term(SEND_GIFT, false)
            )
        }

        fun hasThirdPartyAgreement(termList: List<String>?): Boolean {
            return termList?.find { it.uppercase() == THIRD_PARTY } != null
        }
    }
}
