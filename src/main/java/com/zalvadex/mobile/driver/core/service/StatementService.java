/*
 * Fetches monthly statements through StatementsApi and reports each step as a
 * StatementServiceEvent on eventBus. Every request publishes a BEGIN event synchronously, then
 * exactly one SUCCESS or ERROR, then END, from whichever callback path runs. The statement list
 * lives in the shared statements field, which only a successful list load replaces.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.StatementsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.billing.BillingMonthlyStatementListDto;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionMonthlyStatementDto;
import com.zalvadex.mobile.driver.core.event.service.StatementServiceEvent;
import com.zalvadex.mobile.driver.core.model.StatementServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

import java.util.ArrayList;
import java.util.List;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the driver's monthly statements and single statements, reporting through
 * StatementServiceEvents on eventBus.
 */
public class StatementService {
   /**
    * Must be non-null before a successful loadStatements response arrives, since success clears
    * it.
    */
   public ArrayList statements;
   public StatementsApi api;
   /**
    * Must be set before either load method is called, because both publish to it straight away.
    */
   public MBassador eventBus;

   /**
    * Refills statements, then publishes FIND_AVAILABLE_SUCCESS or FIND_AVAILABLE_ERROR between
    * BEGIN and END.
    */
   public final void loadStatements() {
      // Published before the request is queued, so subscribers see BEGIN before any result.
      eventBus.publish(new StatementServiceEvent(StatementServiceEventType.FIND_AVAILABLE_BEGIN));
      api.enqueue(api.statementsApiService.findAvailableBillingMonthlyStatementList(), new ZalvadexCallback<ControllerResponse<List<BillingMonthlyStatementListDto>>>() {
         @Override
         public void onFailure(Throwable error, Response response) {
            // A transport failure carries no ErrorMessage.
            publish(StatementServiceEventType.FIND_AVAILABLE_ERROR, null, null);
            publish(StatementServiceEventType.FIND_AVAILABLE_END, null, null);
         }

         @Override
         public void success(ControllerResponse result, Response response) {
            // A null body, or one not flagged as a success, is treated as an error.
            if (result != null && result.isSuccess()) {
               // The list is cleared only on success, so an error keeps the previous statements.
               // Success with null data leaves the list empty.
               statements.clear();
               if (result.getData() != null) statements.addAll((List) result.getData());
               publish(StatementServiceEventType.FIND_AVAILABLE_SUCCESS, null, null);
            } else {
               publish(StatementServiceEventType.FIND_AVAILABLE_ERROR, null, firstError(result));
            }
            // END follows both branches, so listeners can always end a loading state here.
            publish(StatementServiceEventType.FIND_AVAILABLE_END, null, null);
         }
      });
   }

   /**
    * Fetches one statement; a null or -1 id asks for the current month's.
    */
   public final void requestStatement(Long statementId) {
      eventBus.publish(new StatementServiceEvent(StatementServiceEventType.FIND_BEGIN));
      // The null check runs first so the -1 comparison never unboxes a null; for example, -1L
      // takes the current-month call.
      Call<ControllerResponse<BillingTransactionMonthlyStatementDto>> call = statementId == null || statementId == -1
              ? api.statementsApiService.findCurrentMonthBillingCustomerTransactionMonthlyStatement()
              : api.statementsApiService.findBillingCustomerTransactionMonthlyStatement(statementId);
      api.enqueue(call, new ZalvadexCallback<ControllerResponse<BillingTransactionMonthlyStatementDto>>() {
         @Override
         public void onFailure(Throwable error, Response response) {
            publish(StatementServiceEventType.FIND_ERROR, null, null);
            publish(StatementServiceEventType.FIND_END, null, null);
         }

         @Override
         public void success(ControllerResponse<BillingTransactionMonthlyStatementDto> result, Response response) {
            if (result != null && result.isSuccess()) {
               // Only success events carry a statement.
               publish(StatementServiceEventType.FIND_SUCCESS, result.getData(), null);
            } else {
               publish(StatementServiceEventType.FIND_ERROR, null, firstError(result));
            }
            publish(StatementServiceEventType.FIND_END, null, null);
         }
      });
   }

   /**
    * The statement and error fields stay null for events that have nothing to report.
    */
   private void publish(StatementServiceEventType type, BillingTransactionMonthlyStatementDto statement, ErrorMessage error) {
      StatementServiceEvent event = new StatementServiceEvent(type);
      event.statement = statement;
      event.error = error;
      eventBus.publish(event);
   }

   /**
    * Returns the first error in the list. It returns null when the response is null or its error
    * list is null or empty.
    */
   private static ErrorMessage firstError(ControllerResponse response) {
      return response != null && response.getErrors() != null && !response.getErrors().isEmpty() ? (ErrorMessage) response.getErrors().get(0) : null;
   }
}
