/*
 * Loads the comments of a shared item page by page and flattens each memo and its replies into one
 * list, keeping a shared total-count LiveData in step with it. nextFetch compares the list size
 * with the total and either requests another page or signals completion. Each fetched page is
 * anchored on the first memo of the previous page. Each memo becomes a Comment: the text before
 * any mention block is kept, and the mention blocks are parsed from their embedded JSON. Callers
 * can add or remove comments locally, which adjusts the count, and refresh resets all state and
 * fetches again.
 */
package com.naver.android.ndrive.ui.share.info.comment

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.EmsApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.ui.SingleLiveEvent
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.model.memo.MemoResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.utils.ResourceKeyUtils
import com.naver.android.ndrive.utils.lang3.StringUtilsEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringEscapeUtils
import org.apache.commons.lang3.StringUtils
import java.util.regex.Pattern

class CommentFetcher(
    var shareNo: Long = 0L,
    var userId: String = "",
    var ownerId: String = "",
    var targetNo: Long = 0L,
    var totalCount: MutableLiveData<Long>,
    val gson: Gson
) {

    var commentSet: ArrayList<Comment> = ArrayList()
    var firstMemoItem: MemoResponse.Memo? = null
    val orderDesc: String = "desc"

    var onComplete: SingleLiveEvent<Unit> = SingleLiveEvent()
    var onLoaded: SingleLiveEvent<Unit> = SingleLiveEvent()
    var onNetworkFail: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * A null count is treated as 0, so the first increment yields 1.
     */
    private fun incrementTotalCount() {
        totalCount.value = (totalCount.value ?: 0L) + 1L
    }

    private fun decrementTotalCount() {
        totalCount.value = (totalCount.value ?: 0L) - 1L
    }

    /**
     * A reply, whose parentMsgNo differs from its own msgNo, is inserted at the index of the first
     * entry with the same parent. A top-level memo goes to the front. Either way the returned
     * index is where the comment now sits.
     */
    fun addWriteMemo(memo: MemoResponse.Memo): Int {
        val convertedComment = toComment(memo)
        var position = -1
        if (convertedComment.parentMsgNo != convertedComment.msgNo) {
            position = commentSet.indexOfFirst { it.parentMsgNo == convertedComment.parentMsgNo }
            commentSet.add(position, convertedComment)
        } else {
            commentSet.add(0, convertedComment)
            position = 0
        }
        incrementTotalCount()
        return position
    }

    fun nextFetch() {
        if (hasMoreComments()) selectMemo()
        else onComplete.postValue(Unit)
    }

    /**
     * Clearing the count to null makes hasMoreComments treat the total as 1, so the empty list
     * always triggers a fetch. That fetch has no anchor memo.
     */
    fun refresh() {
        commentSet.clear()
        firstMemoItem = null
        totalCount.value = null
        nextFetch()
    }

    /**
     * Removes the comment and every entry whose parent is that comment, decrementing once per
     * removal. For example, a memo with two replies removes three entries, so a count of 5 drops
     * to 2. Matches are collected first so the list is not modified while it is being iterated.
     */
    fun removeCommentSet(convertedComment: Comment) {
        val removeObject = ArrayList<Comment>()
        for (item in commentSet) {
            if (item.parentMsgNo == convertedComment.msgNo || item.msgNo == convertedComment.msgNo) {
                removeObject.add(item)
            }
        }
        for (item in removeObject) {
            if (commentSet.contains(item)) {
                commentSet.remove(item)
                decrementTotalCount()
            }
        }

        if ((totalCount.value ?: 0L) == 0L) {
            onComplete.value = Unit
        }
    }

    /**
     * For example, a total of 10 with 4 loaded comments returns true. A total of 10 with 10 loaded
     * returns false.
     */
    private fun hasMoreComments() = (totalCount.value ?: 1L) > commentSet.size

    /**
     * The page is walked in reverse, and each memo's replies are appended before the memo itself.
     * For a page [A, B] where A has replies [a1, a2], the list gains B's replies, then B, then a2,
     * a1, A.
     */
    private fun addMemoList(memoList: List<MemoResponse.Memo>) {
        memoList.reversed().forEach { memo ->
            memo.replyList?.reversed()?.forEach { reply -> toComment(reply).also { addToCommentSet(it); resolveMentions(it) } }
            val converted = toComment(memo)
            addToCommentSet(converted)
            resolveMentions(converted)
        }
    }

    /**
     * Null fields become an empty string, 0 or false. The reply count is taken from the size of
     * replyList.
     */
    private fun toComment(memo: MemoResponse.Memo): Comment {
        return Comment(
            memo.writerid ?: "",
            memo.writerNick ?: "",
            memo.msgNo ?: 0L,
            memo.shareno ?: 0L,
            memo.ownerid ?: "",
            memo.owneridx ?: 0L,
            memo.targetNo ?: 0L,
            extractContentText(memo),
            memo.parentMsgNo ?: 0L,
            memo.msgType ?: 0L,
            memo.writeDate ?: 0L,
            memo.writeDateForWeb ?: "",
            memo.writeDateForMobile ?: "",
            memo.lengthMsgYn ?: false,
            memo.profileImgUrl ?: "",
            memo.locale ?: "",
            memo.replyList?.size ?: 0,
            covertMentionList(memo)
        )
    }

    private fun extractContentText(memo: MemoResponse.Memo): String {
        memo.content?.let {
            // A mention marker at index 0 gives empty text, and no marker keeps the whole content.
            // Otherwise only the text before the first marker is kept.
            return when (val mentionIndex = it.indexOf("@__{{{")) {
                0 -> ""
                -1 -> it
                else -> it.substring(0, mentionIndex)
            }
        }
        return ""
    }

    private fun covertMentionList(memo: MemoResponse.Memo): ArrayList<Mention> {
        val mentionJson = buildMentionJson(memo)
        val objectType = object : TypeToken<ArrayList<Mention>>() {}.type
        return try {
            // Malformed mention JSON yields an empty mention list instead of an exception.
            gson.fromJson<ArrayList<Mention>>(mentionJson, objectType)!!
        } catch (e: JsonSyntaxException) {
            ArrayList()
        }
    }

    private fun resolveMentions(convertedComment: Comment) {
        for (mention in convertedComment.mention) {
            resolveMentionKey(convertedComment.shareno, mention)
        }
    }

    // Mentions are embedded in the content as @__{{{json}}}__@ blocks; joins them into a JSON array.
    private fun buildMentionJson(memo: MemoResponse.Memo): String {
        // The non-greedy group captures each block's payload separately, even when several blocks
        // appear in one content string.
        val matcher = Pattern.compile("@__\\{\\{\\{(.*?)\\}\\}\\}__@").matcher(memo.content ?: "")
        var mentionJson = ""
        while (matcher.find()) {
            // The payload is HTML-escaped in the content, so it is unescaped before it can parse
            // as JSON.
            mentionJson = mentionJson + StringEscapeUtils.unescapeHtml3(matcher.group(1)) + ","
        }
        // Drops the trailing comma. For example, payloads P1 and P2 give "P1,P2", which is then
        // wrapped as "[P1,P2]".
        mentionJson = StringUtils.substringBeforeLast(mentionJson, ",")
        return StringUtilsEx.prependIfMissing(StringUtilsEx.appendIfMissing(mentionJson, "]"), "[")
    }

    private fun selectMemo() {
        // The request runs off the main thread and its result is applied on the main thread. A
        // network error posts -100. Any other result posts nothing and leaves the list unchanged.
        CoroutineScope(Dispatchers.Main).launch {
            val requestMemo = requestMemo()
            when (requestMemo) {
                is ResultWrapper.Success -> {
                    // The first memo of this page becomes the anchor for the next request.
                    val memoList = requestMemo.result.resultvalue?.memoList ?: emptyList()
                    if (memoList.isNotEmpty()) {
                        firstMemoItem = memoList.first()
                    }
                    // The server's listCount replaces any locally adjusted count.
                    totalCount.value = requestMemo.result.resultvalue?.listCount ?: 0L
                    if (totalCount.value == 0L) onComplete.postValue(Unit)
                    addMemoList(memoList)
                    onLoaded.postValue(Unit)
                }
                is ResultWrapper.NetworkError -> {
                    onNetworkFail.postValue(-100)
                }
                else -> Unit
            }
        }
    }

    private suspend fun requestMemo() = safeApiCall(DefaultDispatcher.INSTANCE.io, ErrorDialogHelper.ServerType.NDRIVE) {
        // The anchor is sent as the first memo's msgNo and its reply count, with 0 for both when
        // there is no anchor yet.
        EmsApis.getClient().selectMemo(userId, 0, ownerId, 0, shareNo, targetNo, firstMemoItem?.msgNo ?: 0L, firstMemoItem?.replyList?.size?.toLong() ?: 0L, orderDesc)
    }

    private fun addToCommentSet(comment: Comment) {
        // Removing an equal entry first prevents a duplicate and moves the comment to the end of
        // the list.
        if (commentSet.contains(comment)) commentSet.remove(comment)
        commentSet.add(comment)
    }

    private fun resolveMentionKey(shareNo: Long, mention: Mention) {
        val resourceKeyToken = ResourceKeyUtils.decodeAndSplit(mention.resourceKey ?: "")
        // When the decoded key's fourth token is "0", it is replaced with this share's number and
        // the key is re-encoded. The second and fourth tokens are parsed as Long.
        if (resourceKeyToken[3] == "0") {
            resourceKeyToken[3] = shareNo.toString()
            mention.resourceKey = ResourceKeyUtils.getResourceKey(
                NaverNDriveApplication.getContext(),
                resourceKeyToken[0],
                resourceKeyToken[1].toLong(),
                resourceKeyToken[2],
                resourceKeyToken[3].toLong()
            )
        }
    }
}
