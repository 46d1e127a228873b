/*
 * Shows contacts in a RecyclerView. Each row displays a name, a phone number, and either the
 * contact's photo or an initials badge on a default background. Every visibility and text value is
 * read from the ContactListItemUiModel, which ContactListViewModel.publishContactList has already
 * filled in, so binding only copies values onto views. A row tap goes to a
 * ContactListItemClickListener built with this adapter and the item, and requestRecipientDetails
 * sends that item's name, number and image to RecipientDetailsViewModel. The list is either
 * appended to or swapped out whole for search results, and the caller must call notifyValuesAdded
 * afterwards for the screen to change.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListItemUiModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel;
import com.pelvinex.android.vmcp.R;

import java.util.ArrayList;
import java.util.List;

import app.bindings.ContactListItemClickListener;

public class ContactListItemAdapter extends RecyclerView.Adapter {


    /**
     * Backing rows. The constructor starts it empty, and setSearchListValues can replace it with
     * the caller's own list reference.
     */
    private List<ContactListItemUiModel> contactListItemModelListUi;
    private RecipientDetailsViewModel recipientDetailsViewModel;
    private ContactListViewModel contactListViewModel;

    public ContactListItemAdapter(RecipientDetailsViewModel recipientDetailsViewModel, ContactListViewModel contactListViewModel) {
        this.recipientDetailsViewModel = recipientDetailsViewModel;
        this.contactListViewModel = contactListViewModel;
        contactListItemModelListUi = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself; passing
        // parent still lets the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contact_list_item,
                parent, false);
        return new ContactListItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is safe only because onCreateViewHolder returns nothing but ContactListItem
        // holders.
        ContactListItem listItem = (ContactListItem) holder;
        ContactListItemUiModel item = contactListItemModelListUi.get(position);

        listItem.contactNameText.setText(item.getContactName());

        listItem.phoneNumberText.setText(item.getContactPhoneNumber());

        // Both arguments are precomputed by publishContactList. With no photo the Uri is null and
        // the image view is set INVISIBLE, while the initials views become VISIBLE.
        listItem.contactImage.setVisibility(item.showContactImage());
        listItem.contactImage.setImageURI(item.getContactImageUri());

        listItem.defaultImageBackground.setVisibility(item.showDefaultContactImage());
        listItem.initialsText.setVisibility(item.showDefaultContactImage());
        listItem.initialsText.setText(item.getInitials());

        // A fresh listener is made on every bind, so a recycled row always points at the item it
        // currently shows.
        listItem.contactItemLayout.setOnClickListener(new ContactListItemClickListener(this, item));

    }

    /**
     * Static so the click listener can reach the adapter's private view model. The final argument
     * is always false from this path.
     */
    public static void requestRecipientDetails(ContactListItemAdapter adapter, ContactListItemUiModel contactListItemModelListUi) {
        adapter.recipientDetailsViewModel.getRecipientDetails(contactListItemModelListUi.getContactName(),
                contactListItemModelListUi.getContactPhoneNumber(), contactListItemModelListUi.getContactImageUri(), false);
    }

    @Override
    public int getItemCount() {
        // Counting goes through the view model, which returns 0 for a null list instead of
        // throwing.
        return contactListViewModel.getItemCount(contactListItemModelListUi);
    }

    /**
     * Appends without notifying RecyclerView; the new rows stay hidden until notifyValuesAdded is
     * called.
     */
    public void addValues(List<ContactListItemUiModel> contactItemModelListUi) {
        this.contactListItemModelListUi.addAll(contactItemModelListUi);
    }

    public void setSearchListValues(List<ContactListItemUiModel> contactItemModelListUi) {
        // Keeps the caller's list object itself, so any later changes the caller makes to that
        // list show up in the adapter after the next notify.
        this.contactListItemModelListUi = contactItemModelListUi;
    }

    /**
     * Redraws every row, so it works after either an append or a whole-list swap.
     */
    public void notifyValuesAdded() {
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once, so each bind avoids findViewById lookups.
     */
    class ContactListItem extends RecyclerView.ViewHolder {
        ConstraintLayout contactItemLayout;
        ImageView contactImage;
        AppCompatTextView contactNameText;
        AppCompatTextView phoneNumberText;
        AppCompatTextView initialsText;
        View defaultImageBackground;

        public ContactListItem(View itemView) {
            super(itemView);
            contactItemLayout = itemView.findViewById(R.id.contactListItem);
            contactImage = itemView.findViewById(R.id.ivContactIcon);
            contactNameText = itemView.findViewById(R.id.tvContactName);
            phoneNumberText = itemView.findViewById(R.id.tvPhoneNumber);
            initialsText = itemView.findViewById(R.id.tvNameInitials);
            defaultImageBackground = itemView.findViewById(R.id.vDefaultProfileImageBackground);
        }
    }
}
