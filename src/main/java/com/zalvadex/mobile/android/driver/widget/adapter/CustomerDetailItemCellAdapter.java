/*
 * Lists account members, each with name, email, localized role and a fixed profile icon. One
 * shared ClickHandler built from this adapter is attached to every inflated row, and whether a row
 * responds depends on the clickable state set on each bind. The constructor reads the editing
 * right and the current user's id from AuthenticationService once and keeps them in fields.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.content.res.Resources;
import app.ui.callbacks.ClickHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.ClickHandler;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.core.model.api.enums.MemberRole;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.AuthenticationService;

import java.util.ArrayList;

public class CustomerDetailItemCellAdapter extends RecyclerView.Adapter<CustomerDetailItemCellAdapter.ViewHolder>  {

    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public RecyclerView recyclerView = null;

    public MembersPageActivity activity = null;

    public boolean canEdit = false;

    /**
     * Keeps -1 when the user account has no customer detail.
     */
    public Long currentUserId = -1L;

    /**
     * Created empty by the constructor; being final, the reference cannot change, but its contents
     * can.
     */
    public final ArrayList<CustomerDetailDto> customers;

    public CustomerDetailItemCellAdapter(RecyclerView recyclerView, MembersPageActivity activity, AuthenticationService authenticationService) {
        this.customers = new ArrayList<>();
        this.recyclerView = recyclerView;
        this.activity = activity;
        // Non-paying customers can click any member's row; other users can click only their own,
        // as checked in onBindViewHolder.
        this.canEdit = authenticationService.isNonPayingCustomer();
        UserAccount userAccount  = authenticationService.getUserAccount();
        if(userAccount.getCustomerDetail()!=null)
            this.currentUserId = userAccount.getCustomerDetail().getId();
    }

    @Override
    public CustomerDetailItemCellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_detail_item_cell, parent, false);
        // Every row gets the same handler instance, taken from the field below.
        view.setOnClickListener(itemClickListener);
        return new CustomerDetailItemCellAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomerDetailItemCellAdapter.ViewHolder viewHolder, int position) {
        final CustomerDetailDto item = customers.get(position);

        // Other members' rows are clickable only when canEdit is set. item.getId() must not be
        // null, because equals is called on it.
        final boolean clickable = canEdit || item.getId().equals(currentUserId);
        viewHolder.itemView.setClickable(clickable);

        Resources r = viewHolder.itemView.getResources();
        MemberRole memberRole = item.getMemberRole();
        // The role label comes from a string resource whose name is member_role_ plus the enum's
        // string form, and a null role uses member_role_NONE. Every MemberRole therefore needs a
        // matching resource, because getIdentifier returns 0 for an unknown name and getString
        // then throws Resources.NotFoundException.
        String memberRoleStr = memberRole!=null?r.getString(r.getIdentifier("member_role_"+memberRole,"string",viewHolder.itemView.getContext().getPackageName())):viewHolder.itemView.getResources().getString(R.string.member_role_NONE);
        final ImageView profileImage = (ImageView) viewHolder.itemView.findViewById(R.id.customer_detail_item_cell_profile);
        final TextView nameText = (TextView) viewHolder.itemView.findViewById(R.id.customer_detail_item_cell_name);
        final TextView roleText = (TextView) viewHolder.itemView.findViewById(R.id.customer_detail_item_cell_member_role);
        final TextView emailText = (TextView) viewHolder.itemView.findViewById(R.id.customer_detail_item_cell_email);

        roleText.setText(memberRoleStr);
        // Shown as "last name, first name"; a null part is printed as the text "null".
        nameText.setText(item.getLastName()+", "+item.getFirstName());
        emailText.setText(item.getEmail());
        profileImage.setImageResource(R.drawable.ic_profile);
    }

    /**
     * Field initializers run before the constructor body, so this handler exists before any holder
     * is created.
     */
    public final ClickHandler itemClickListener = new ClickHandler(this, 14);

    @Override
    public int getItemCount() {
        return customers.size();
    }
}
