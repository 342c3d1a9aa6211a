/*
 * Holds one issue record as a flat set of mutable properties, with no methods or logic of its own.
 * Related data is spread over prefixed fields rather than nested objects, for example reporter,
 * assignee, station, category and card details. Status, type, priority and socket placement use
 * shared enums. Times are java.util.Date and costs are BigDecimal. Since it only stores values,
 * callers set and read fields in any order, and every property except canBeDeleted starts as null,
 * so readers must handle null.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.enums.IssueStatus
import com.zalvadex.mobile.core.model.api.enums.IssueType
import com.zalvadex.mobile.core.model.api.enums.PriorityType
import com.zalvadex.mobile.core.model.api.enums.SocketPlacement
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import java.math.BigDecimal
import java.util.Date

/**
 * Inherits whatever PersistentEntityDto provides, and the fields below add only issue data;
 * nothing here checks that related fields agree with each other.
 */
class IssueDto: PersistentEntityDto() {

    var issueStatus: IssueStatus? = null
    var issueType: IssueType? = null
    var ticketId: String? = null
    var title: String? = null
    var description: String? = null
    var createdDate: Date? = null
    var updatedDate: Date? = null
    /**
     * The reporter, assignee, updated-by, status-changed and closed groups each repeat the same
     * company id/name and user id/name pattern, so a new group of people should follow it.
     */
    var reporterCompanyId: Long? = null
    var reporterCompanyName: String? = null
    var reporterUserId: Long? = null
    var reporterUserName: String? = null
    var reporterUserLocale: String? = null
    var reporterFirstAndLastName: String? = null
    var userCompanyName: String? = null
    var assigneeCompanyId: Long? = null
    var assigneeCompanyName: String? = null
    var assigneeUserId: Long? = null
    var assigneeUserName: String? = null
    var assigneeUserLocale: String? = null
    var assigneeFirstAndLastName: String? = null
    var issueUpdatedCompanyId: Long? = null
    var issueUpdatedCompanyName: String? = null
    var issueUpdatedByUserId: Long? = null
    var issueUpdatedByUserName: String? = null
    var issueUpdatedByFirstAndLastName: String? = null
    var issueStatusChangedCompanyId: Long? = null
    var issueStatusChangedCompanyName: String? = null
    var issueStatusChangedByUserId: Long? = null
    var issueStatusChangedByUserName: String? = null
    var issueStatusChangedByFirstAndLastName: String? = null
    /**
     * Nothing links these closed fields to issueStatus, so an issue can carry a closed date while
     * issueStatus is unset, or the reverse.
     */
    var issueStatusClosedCompanyId: Long? = null
    var issueStatusClosedCompanyName: String? = null
    var issueStatusClosedByUserId: Long? = null
    var issueStatusClosedByUserName: String? = null
    var issueStatusClosedByFirstAndLastName: String? = null
    var issueStatusClosedDate: Date? = null
    /**
     * Action taken, issue category, call reason, call resolution, tracking category and actual
     * reason each use the same three-level pattern: category, subcategory, item. Each level has
     * its own id and name, next to the group's own id.
     */
    var actionTakenId: Long? = null
    var actionTakenActionTakenId: Long? = null
    var actionTakenActionTakenName: String? = null
    var actionTakenSubActionTakenId: Long? = null
    var actionTakenSubActionTakenName: String? = null
    var actionTakenSubActionTakenItemId: Long? = null
    var actionTakenSubActionTakenItemName: String? = null
    var startIssueDate: Date? = null
    var closeIssueDate: Date? = null
    var escalateDate: Date? = null
    var stationId: Long? = null
    /**
     * Nullable Boolean fields here and below have three states: null, true and false. A check such
     * as stationIsDeleted == true treats null as not deleted, while != false treats null as
     * deleted.
     */
    var stationIsDeleted: Boolean? = null
    var stationIdentityKey: String? = null
    var stationEventLogId: Long? = null
    var stationDescription: String? = null
    var stationCaption: String? = null
    var stationStationModelId: Long? = null
    var stationStationModelName: String? = null
    /**
     * Uses the station model's socket placement enum, kept flat here next to the model id and
     * name.
     */
    var stationModelSocketPlacement: SocketPlacement? = null
    var stationSocketId: Long? = null
    var stationSocketName: String? = null
    /**
     * The address is flattened into separate fields, so all of them must be set or cleared
     * together to keep one consistent address.
     */
    var stationAddressId: Long? = null
    var stationAddressTimezoneId: Long? = null
    var stationAddressAddress1: String? = null
    var stationAddressAddress2: String? = null
    var stationAddressZipCode: String? = null
    var stationAddressCity: String? = null
    var stationAddressMunicipality: String? = null
    var stationAddressRegion: String? = null
    var stationAddressCountryName: String? = null
    var stationAddressCountryIso3Code: String? = null
    var stationAddressCountryIso2Code: String? = null
    var stationAddressUsaStateCode: String? = null
    var stationAddressUsaStateName: String? = null
    var stationMaintenanceCompanyId: Long? = null
    var stationMaintenanceCompanyName: String? = null
    var driverInfo: String? = null
    var vehicleMakeModel: String? = null
    var vehicleYear: String? = null
    var roadAssistanceRequired: Boolean? = null
    var technicalNotes: String? = null
    var rootCause: String? = null
    var customerDetailId: Long? = null
    var customerDetailFirstAndLastName: String? = null
    var customerDetailEmail: String? = null
    /**
     * BigDecimal equals also compares scale, so 1.0 and 1.00 are not equal; use compareTo when
     * comparing costs.
     */
    var cmCost: BigDecimal? = null
    var shippingCost: BigDecimal? = null
    var partsCost: BigDecimal? = null
    var pmCost: BigDecimal? = null
    var externalId: String? = null
    var slaModifiedDate: Date? = null
    var statusModifiedDate: Date? = null
    var stationMaintenanceComments: String? = null
    var stationAccessLimitation: String? = null
    /**
     * Kept as a Date, unlike the boolean flags, so both whether and when the event happened can be
     * read.
     */
    var lastSlaExpiredSentEvent: Date? = null
    var serviceProviderId: Long? = null
    var cardId: Long? = null
    var cardCardNumber: String? = null
    var cardVisibleNumber: String? = null
    /**
     * Held separately from cardId and the card numbers, so an issue can name a card number with no
     * card record.
     */
    var unregisteredCardNumber: String? = null
    var issueCategoryId: Long? = null
    var issueCategoryCategoryId: Long? = null
    var issueCategoryCategoryName: String? = null
    var issueCategorySubCategoryId: Long? = null
    var issueCategorySubCategoryName: String? = null
    var issueCategorySubCategoryItemId: Long? = null
    var issueCategorySubCategoryItemName: String? = null
    var issueCategoryCreatedDate: Date? = null
    var callReasonId: Long? = null
    var callReasonCategoryId: Long? = null
    var callReasonCategoryName: String? = null
    var callReasonSubCategoryId: Long? = null
    var callReasonSubCategoryName: String? = null
    var callReasonSubCategoryItemId: Long? = null
    var callReasonSubCategoryItemName: String? = null
    /**
     * Free text next to the structured call reason ids; nothing here requires only one of them to
     * be set.
     */
    var callReasonOther: String? = null
    var callResolutionId: Long? = null
    var callResolutionCategoryId: Long? = null
    var callResolutionCategoryName: String? = null
    var callResolutionSubCategoryId: Long? = null
    var callResolutionSubCategoryName: String? = null
    var callResolutionSubCategoryItemId: Long? = null
    var callResolutionSubCategoryItemName: String? = null
    var extIssueId: Long? = null
    var scheduledFixDate: Date? = null
    var trackingCategoryId: Long? = null
    var trackingCategoryCategoryId: Long? = null
    var trackingCategoryCategoryName: String? = null
    var trackingCategorySubCategoryId: Long? = null
    var trackingCategorySubCategoryName: String? = null
    var trackingCategorySubCategoryItemId: Long? = null
    var trackingCategorySubCategoryItemName: String? = null
    var trackingCategoryCreatedDate: Date? = null
    var issueActualReasonId: Long? = null
    var issueActualReasonCategoryId: Long? = null
    var issueActualReasonCategoryName: String? = null
    var issueActualReasonSubCategoryId: Long? = null
    var issueActualReasonSubCategoryName: String? = null
    var issueActualReasonSubCategoryItemId: Long? = null
    var issueActualReasonSubCategoryItemName: String? = null
    var issuePriority: PriorityType? = null
    /**
     * Each OSS user id sits beside its matching user id group, so a person can be recorded by
     * either id or by both.
     */
    var issueUpdatedByOssUserId: Long? = null
    var issueStatusChangedByOssUserId: Long? = null
    var issueStatusClosedByOssUserId: Long? = null
    var assigneeOssUserId: Long? = null
    /**
     * The only non-null property; an instance that never sets it reports false, so it is not
     * deletable by default.
     */
    var canBeDeleted: Boolean = false
    var isSubscribedByOperators: Boolean? = null
    var isSubscribedByCurrentUser: Boolean? = null
    var trackThisIssue: Boolean? = null
    /**
     * The cleared-by group repeats the person pattern above, including locale and an OSS user id.
     */
    var clearedByCompanyId: Long? = null
    var clearedByCompanyName: String? = null
    var clearedByUserId: Long? = null
    var clearedByUserName: String? = null
    var clearedByUserLocale: String? = null
    var clearedByFirstAndLastName: String? = null
    var clearedByOssUserId: Long? = null
    /**
     * Refers to another issue by id, title and ticket id; these three values are not checked
     * against each other.
     */
    var duplicateIssueId: Long? = null
    var duplicateIssueTitle: String? = null
    var duplicateIssueTicketId: String? = null
    var fstDispatched: Boolean? = null
    var issueTeamId: Long? = null
    var issueTeamName: String? = null

}
