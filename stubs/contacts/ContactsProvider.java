/*
 * Contacts stand-in: a small replacement for the device's contacts provider (authority com.android.contacts), which
 * Robolectric does not have. It keeps the contacts a test adds and answers the two queries the recharge screens make
 * after the contact picker returns: a contact by its uri (content://com.android.contacts/contacts/<id>: _ID,
 * DISPLAY_NAME, HAS_PHONE_NUMBER) and phones (ContactsContract.CommonDataKinds.Phone.CONTENT_URI) filtered by a
 * selection of the form "column = value" (e.g. contact_id = 2), with CONTACT_ID, DISPLAY_NAME and NUMBER.
 * Register it with Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsProvider extends ContentProvider {

	private static final int CONTACTS = 1, CONTACT = 2, PHONES = 3;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
	}
	private static final String[] CONTACT_COLUMNS = {Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER};
	private static final String[] PHONE_COLUMNS = {Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
	private static final Pattern EQUALS = Pattern.compile("\\s*(\\w+)\\s*=\\s*'?([^']*?)'?\\s*");

	private final List<Object[]> contacts = new ArrayList<Object[]>();
	private final List<Object[]> phones = new ArrayList<Object[]>();

	/** Adds a contact with its phone numbers; returns its uri, as the contact picker would. */
	public synchronized Uri add(String name, String... numbers) {
		long id = contacts.size() + 1;
		contacts.add(new Object[] {id, name, numbers.length > 0 ? 1 : 0});
		for (String number : numbers) {
			phones.add(new Object[] {phones.size() + 1L, id, name, number});
		}
		return ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		switch (MATCHER.match(uri)) {
		case CONTACTS: return rows(CONTACT_COLUMNS, contacts, projection, selection, args);
		case CONTACT: return rows(CONTACT_COLUMNS, contacts, projection, Contacts._ID + " = " + ContentUris.parseId(uri), null);
		case PHONES: return rows(PHONE_COLUMNS, phones, projection, selection, args);
		default: throw new IllegalArgumentException("Unknown uri " + uri);
		}
	}

	/** The rows whose column equals the value in a "column = value" selection (all rows without one). */
	private static Cursor rows(String[] columns, List<Object[]> table, String[] projection, String selection, String[] args) {
		int column = -1;
		String value = null;
		if (selection != null) {
			Matcher m = EQUALS.matcher(selection);
			if (!m.matches()) throw new IllegalArgumentException("Unsupported selection " + selection);
			column = Arrays.asList(columns).indexOf(m.group(1));
			if (column < 0) throw new IllegalArgumentException("Unknown column " + m.group(1));
			value = "?".equals(m.group(2)) ? args[0] : m.group(2);
		}
		String[] shown = projection == null ? columns : projection;
		MatrixCursor cursor = new MatrixCursor(shown);
		for (Object[] row : table) {
			if (column >= 0 && !String.valueOf(row[column]).equals(value)) continue;
			Object[] out = new Object[shown.length];
			for (int i = 0; i < shown.length; i++) {
				out[i] = row[Arrays.asList(columns).indexOf(shown[i])];
			}
			cursor.addRow(out);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return MATCHER.match(uri) == CONTACT ? Contacts.CONTENT_ITEM_TYPE : null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("add contacts with add(name, numbers...)");
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}
}
