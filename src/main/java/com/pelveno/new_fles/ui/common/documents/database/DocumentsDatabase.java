/*
 * Abstract Room database exposing two DAO accessors; DocumentsDatabase_Impl implements them and
 * defines the backing tables.
 */
package com.pelveno.new_fles.ui.common.documents.database;

import androidx.room.RoomDatabase;

import app.document2.DocumentDao;
import app.document2.ThumbnailDao;

public abstract class DocumentsDatabase extends RoomDatabase
{
    public abstract ThumbnailDao getDocumentDao();
    public abstract DocumentDao getDocumentLabelDao();
}
