/*
 * Holds a fixed table of help topics where each row gives a header flag, a display name, three
 * keywords and an HTML page name. Row and column positions are numbered by static counters when
 * the class initializes, so the constructor fills cells by named constant and the static getters
 * read single cells from the shared array. An instance must be created before the getters are
 * used: until then the array is null, getHelpDatas returns null and the cell getters throw
 * NullPointerException. Each new instance replaces the array with a freshly filled one.
 */
package daldavia.help;

class HelpQueryManager {
//	Numéro de colonne...
	private static int cindex=0;
	/**
	 * Columns run header 0, name 1, KW1 2, KW2 3, KW3 4, html 5; inserting a constant in the
	 * middle shifts every later column.
	 */
	public static final int indexHeader=cindex++;
	public static final int indexName= cindex++;
	public static final int indexKW1= cindex ++;
	public static final int indexKW2= cindex ++;
	public static final int indexKW3= cindex ++;
	public static final int indexHtml= cindex++;
	
//	Numéro de la ligne..	
	private static int index=0;
	/**
	 * Reordering or inserting constants here renumbers all later rows, so any code holding a raw
	 * row number would then reach a different topic.
	 */
	public static final int indexPresent=index++;
	public static final int indexLaunch=index++;
	public static final int indexConfig=index++;
	public static final int indexSGBD=index++;
	public static final int indexAdmin=index++;
	public static final int indexUser=index++;
	public static final int indexPerso=index++;
	public static final int indexBrowser=index++;
	public static final int indexBackup=index++;
	public static final int indexLogin=index++;
	public static final int indexUsing=index++;
	public static final int indexEvaluation=index++;
	public static final int indexComments=index++;
	public static final int indexTherapy=index++;
	public static final int indexFollowUp=index++;
	public static final int indexRappel=index++;
	public static final int indexError=index++;
	public static final int indexFatalError=index++;
	public static final int indexConfirmError=index++;
	public static final int indexSearch=index++;
	public static final int indexByDate=index++;
	public static final int indexById=index++;
	public static final int indexSearchResult=index++;
	public static final int indexupdate=index++;
	public static final int indexconsult=index++;
	public static final int indexRepport=index++;
	public static final int indexGenRepport=index++;
	public static final int indexListOfRepport=index++;
	public static final int indexDB=index++;
	public static final int indexBackupDB=index++;
	public static final int indexExportDB=index++;
	public static final int indexPrint=index++;
	public static final int indexPrintFile=index++;
	public static final int indexPrintRappel=index++;
	public static final int indexRestore=index++;
	public static final int indexAdminSys=index++;
	public static final int indexNewUser=index++;
	public static final int indexPassword=index++;
	public static final int indexModify=index++;
	
	/**
	 * Shared by all instances and all static getters; stays null until the first constructor call.
	 */
	protected static String[][] helpDatas;
	
	
	
	public HelpQueryManager() {
		// 39 rows by 6 columns, with any cell not assigned below left null; replacing the
		// reference means an array obtained earlier from getHelpDatas keeps the old contents.
		helpDatas=new String[index][cindex];
		// Each topic fills its six cells in column order. The header flag is "Yes" or "No", and
		// each "Yes" row is followed by the "No" rows up to the next "Yes" row, as Configuration
		// (row 2) is followed by rows 3 to 8.
		helpDatas[indexPresent][indexHeader]="Yes";
		helpDatas[indexPresent][indexName]="Présentation";
		helpDatas[indexPresent][indexKW1]="Logiciel";
		helpDatas[indexPresent][indexKW2]="Présentation";
		helpDatas[indexPresent][indexKW3]="Aide";
		// The html cell holds a page name without extension, here "menu".
		helpDatas[indexPresent][indexHtml]="menu";
		
		helpDatas[indexLaunch][indexHeader]="Yes";
		helpDatas[indexLaunch][indexName]="Exécution";
		helpDatas[indexLaunch][indexKW1]="Exécution";
		helpDatas[indexLaunch][indexKW2]="Lancement";
		helpDatas[indexLaunch][indexKW3]="Utilisation";
		helpDatas[indexLaunch][indexHtml]="launch";
		
		helpDatas[indexConfig][indexHeader]="Yes";
		helpDatas[indexConfig][indexName]="Configuration";
		// Keyword cells may repeat the display name or another row's keywords, as "Configuration"
		// appears both here and in several later rows.
		helpDatas[indexConfig][indexKW1]="Configuration";
		helpDatas[indexConfig][indexKW2]="Paramètres";
		helpDatas[indexConfig][indexKW3]="Personnalisation";
		helpDatas[indexConfig][indexHtml]="config";
		
		// Display names are not unique: this row and indexDB (row 28) both use "Base de données",
		// and indexBackup and indexBackupDB both use "Sauvegarde", so a lookup by name alone
		// cannot tell them apart.
		helpDatas[indexSGBD][indexHeader]="No";
		helpDatas[indexSGBD][indexName]="Base de données";
		helpDatas[indexSGBD][indexKW1]="Base de données";
		helpDatas[indexSGBD][indexKW2]="ODBC";
		helpDatas[indexSGBD][indexKW3]="Configuration";
		helpDatas[indexSGBD][indexHtml]="config2";
		
		helpDatas[indexAdmin][indexHeader]="No";
		helpDatas[indexAdmin][indexName]="Administrateur";
		helpDatas[indexAdmin][indexKW1]="Administrateur";
		helpDatas[indexAdmin][indexKW2]="Droits";
		helpDatas[indexAdmin][indexKW3]="Configuration";
		helpDatas[indexAdmin][indexHtml]="config5";
		
		helpDatas[indexUser][indexHeader]="No";
		helpDatas[indexUser][indexName]="Utilisateurs";
		helpDatas[indexUser][indexKW1]="Utilisateurs";
		helpDatas[indexUser][indexKW2]="Utiliser";
		helpDatas[indexUser][indexKW3]="Configuration";
		helpDatas[indexUser][indexHtml]="config6";
		
		helpDatas[indexPerso][indexHeader]="No";
		helpDatas[indexPerso][indexName]="Centre";
		helpDatas[indexPerso][indexKW1]="Personnalisation";
		helpDatas[indexPerso][indexKW2]="Coordonnées";
		helpDatas[indexPerso][indexKW3]="Centre";
		helpDatas[indexPerso][indexHtml]="config7";
		
		helpDatas[indexBrowser][indexHeader]="No";
		helpDatas[indexBrowser][indexName]="Navigateur internet";
		helpDatas[indexBrowser][indexKW1]="Navigateur internet";
		helpDatas[indexBrowser][indexKW2]="Navigateur";
		helpDatas[indexBrowser][indexKW3]="Internet";
		helpDatas[indexBrowser][indexHtml]="config3";
		
		helpDatas[indexBackup][indexHeader]="No";
		helpDatas[indexBackup][indexName]="Sauvegarde";
		helpDatas[indexBackup][indexKW1]="Sauvegarde";
		helpDatas[indexBackup][indexKW2]="Lecteur";
		helpDatas[indexBackup][indexKW3]="Configuration";
		helpDatas[indexBackup][indexHtml]="config4";
		
		helpDatas[indexLogin][indexHeader]="Yes";
		helpDatas[indexLogin][indexName]="Identification";
		helpDatas[indexLogin][indexKW1]="Identification";
		helpDatas[indexLogin][indexKW2]="Identifiant";
		helpDatas[indexLogin][indexKW3]="Mot de passe";
		helpDatas[indexLogin][indexHtml]="login";
		
		// Row 10 is followed by "No" rows 11 to 15, Evaluation through Rappel.
		helpDatas[indexUsing][indexHeader]="Yes";
		helpDatas[indexUsing][indexName]="Saisie de données";
		helpDatas[indexUsing][indexKW1]="Enregistrer";
		helpDatas[indexUsing][indexKW2]="Saisie";
		helpDatas[indexUsing][indexKW3]="Données";
		helpDatas[indexUsing][indexHtml]="usingMenu";
		
		helpDatas[indexEvaluation][indexHeader]="No";
		helpDatas[indexEvaluation][indexName]="Fiche d'évaluation";
		helpDatas[indexEvaluation][indexKW1]="Evaluation";
		helpDatas[indexEvaluation][indexKW2]="Données";
		helpDatas[indexEvaluation][indexKW3]="Fiche";
		helpDatas[indexEvaluation][indexHtml]="evaluation";
		
		helpDatas[indexComments][indexHeader]="No";
		helpDatas[indexComments][indexName]="Bilan";
		helpDatas[indexComments][indexKW1]="Bilan";
		helpDatas[indexComments][indexKW2]="Remarques";
		helpDatas[indexComments][indexKW3]="Commentaires";
		helpDatas[indexComments][indexHtml]="comments";
		
		helpDatas[indexTherapy][indexHeader]="No";
		helpDatas[indexTherapy][indexName]="Projet thérapeutique";
		helpDatas[indexTherapy][indexKW1]="Projet";
		helpDatas[indexTherapy][indexKW2]="Substitution";
		helpDatas[indexTherapy][indexKW3]="Thérapeutique";
		helpDatas[indexTherapy][indexHtml]="therapy";
		
		helpDatas[indexFollowUp][indexHeader]="No";
		helpDatas[indexFollowUp][indexName]="Suivi du consultant";
		helpDatas[indexFollowUp][indexKW1]="Suivi";
		helpDatas[indexFollowUp][indexKW2]="Consultations";
		helpDatas[indexFollowUp][indexKW3]="Evolution";
		helpDatas[indexFollowUp][indexHtml]="suivi";
		
		helpDatas[indexRappel][indexHeader]="No";
		helpDatas[indexRappel][indexName]="Rappel";
		helpDatas[indexRappel][indexKW1]="Rappel";
		helpDatas[indexRappel][indexKW2]="Six";
		helpDatas[indexRappel][indexKW3]="Mois";
		helpDatas[indexRappel][indexHtml]="rappel";
		
		// Row 16 is followed by "No" rows 17 and 18.
		helpDatas[indexError][indexHeader]="Yes";
		helpDatas[indexError][indexName]="Erreurs";
		helpDatas[indexError][indexKW1]="Erreurs";
		helpDatas[indexError][indexKW2]="Modifier";
		helpDatas[indexError][indexKW3]="Fatale";
		helpDatas[indexError][indexHtml]="errorMenu";
		
		helpDatas[indexFatalError][indexHeader]="No";
		helpDatas[indexFatalError][indexName]="Erreur de borne";
		helpDatas[indexFatalError][indexKW1]="Erreur";
		helpDatas[indexFatalError][indexKW2]="Fatale";
		helpDatas[indexFatalError][indexKW3]="Modifier";
		helpDatas[indexFatalError][indexHtml]="efatale";
		
		helpDatas[indexConfirmError][indexHeader]="No";
		helpDatas[indexConfirmError][indexName]="Confirmation";
		helpDatas[indexConfirmError][indexKW1]="Confirmation";
		helpDatas[indexConfirmError][indexKW2]="Modifier";
		helpDatas[indexConfirmError][indexKW3]="Confirmer";
		helpDatas[indexConfirmError][indexHtml]="econfirm";
		
		// Row 19 is followed by "No" rows 20 to 22, the two search modes and their results.
		helpDatas[indexSearch][indexHeader]="Yes";
		helpDatas[indexSearch][indexName]="Recherche";
		helpDatas[indexSearch][indexKW1]="Recherche";
		helpDatas[indexSearch][indexKW2]="Modifier";
		helpDatas[indexSearch][indexKW3]="Consulter";
		helpDatas[indexSearch][indexHtml]="searchMenu";
		
		helpDatas[indexByDate][indexHeader]="No";
		helpDatas[indexByDate][indexName]="Par date";
		helpDatas[indexByDate][indexKW1]="Recherche";
		helpDatas[indexByDate][indexKW2]="Date";
		helpDatas[indexByDate][indexKW3]="Consulter";
		helpDatas[indexByDate][indexHtml]="bydate";
		
		helpDatas[indexById][indexHeader]="No";
		helpDatas[indexById][indexName]="Par nom";
		helpDatas[indexById][indexKW1]="Recherche";
		helpDatas[indexById][indexKW2]="Dossier";
		helpDatas[indexById][indexKW3]="Consulter";
		helpDatas[indexById][indexHtml]="byid";
		
		helpDatas[indexSearchResult][indexHeader]="No";
		helpDatas[indexSearchResult][indexName]="Résultats";
		helpDatas[indexSearchResult][indexKW1]="Recherche";
		helpDatas[indexSearchResult][indexKW2]="Consulter";
		helpDatas[indexSearchResult][indexKW3]="Dossier";
		helpDatas[indexSearchResult][indexHtml]="searchResult";
		
		// Rows 23 and 24 are both "Yes" with no "No" rows after them, so each stands on its own.
		helpDatas[indexupdate][indexHeader]="Yes";
		helpDatas[indexupdate][indexName]="Modifier";
		helpDatas[indexupdate][indexKW1]="Recherche";
		helpDatas[indexupdate][indexKW2]="Modifier";
		helpDatas[indexupdate][indexKW3]="Dossier";
		helpDatas[indexupdate][indexHtml]="update";
		
		helpDatas[indexconsult][indexHeader]="Yes";
		helpDatas[indexconsult][indexName]="Consulter";
		helpDatas[indexconsult][indexKW1]="Recherche";
		helpDatas[indexconsult][indexKW2]="Consulter";
		helpDatas[indexconsult][indexKW3]="Dossier";
		helpDatas[indexconsult][indexHtml]="consult";
		
		// Row 25 is followed by "No" rows 26 and 27.
		helpDatas[indexRepport][indexHeader]="Yes";
		helpDatas[indexRepport][indexName]="Rapport d'activité";
		helpDatas[indexRepport][indexKW1]="Rapport";
		helpDatas[indexRepport][indexKW2]="Activité";
		helpDatas[indexRepport][indexKW3]="Statistiques";
		helpDatas[indexRepport][indexHtml]="repportMenu";
		
		helpDatas[indexGenRepport][indexHeader]="No";
		helpDatas[indexGenRepport][indexName]="Rapport général";
		helpDatas[indexGenRepport][indexKW1]="Rapport";
		helpDatas[indexGenRepport][indexKW2]="Général";
		helpDatas[indexGenRepport][indexKW3]="Afficher";
		helpDatas[indexGenRepport][indexHtml]="generalRepport";
		
		helpDatas[indexListOfRepport][indexHeader]="No";
		helpDatas[indexListOfRepport][indexName]="Liste";
		helpDatas[indexListOfRepport][indexKW1]="Rapport";
		helpDatas[indexListOfRepport][indexKW2]="Activité";
		helpDatas[indexListOfRepport][indexKW3]="Liste";
		helpDatas[indexListOfRepport][indexHtml]="oldRepport";
		
		// Row 28 is followed by "No" rows 29 and 30.
		helpDatas[indexDB][indexHeader]="Yes";
		helpDatas[indexDB][indexName]="Base de données";
		helpDatas[indexDB][indexKW1]="Données";
		helpDatas[indexDB][indexKW2]="Sauvegarde";
		helpDatas[indexDB][indexKW3]="Export";
		helpDatas[indexDB][indexHtml]="dbMenu";
		
		helpDatas[indexBackupDB][indexHeader]="No";
		helpDatas[indexBackupDB][indexName]="Sauvegarde";
		helpDatas[indexBackupDB][indexKW1]="Backup";
		helpDatas[indexBackupDB][indexKW2]="Données";
		helpDatas[indexBackupDB][indexKW3]="Sauvegarde";
		helpDatas[indexBackupDB][indexHtml]="backupdb";
		
		helpDatas[indexExportDB][indexHeader]="No";
		helpDatas[indexExportDB][indexName]="Export";
		helpDatas[indexExportDB][indexKW1]="Export";
		helpDatas[indexExportDB][indexKW2]="Données";
		helpDatas[indexExportDB][indexKW3]="Exportation";
		helpDatas[indexExportDB][indexHtml]="exportdb";
		
		// Row 31 is followed by "No" rows 32 and 33.
		helpDatas[indexPrint][indexHeader]="Yes";
		helpDatas[indexPrint][indexName]="Impression";
		helpDatas[indexPrint][indexKW1]="Impression";
		helpDatas[indexPrint][indexKW2]="Imprimer";
		helpDatas[indexPrint][indexKW3]="Rapport";
		helpDatas[indexPrint][indexHtml]="printMenu";
		
		helpDatas[indexPrintFile][indexHeader]="No";
		helpDatas[indexPrintFile][indexName]="Compte rendu";
		helpDatas[indexPrintFile][indexKW1]="Compte rendu";
		helpDatas[indexPrintFile][indexKW2]="Rapport";
		helpDatas[indexPrintFile][indexKW3]="Imprimer";
		helpDatas[indexPrintFile][indexHtml]="printFile";
		
		helpDatas[indexPrintRappel][indexHeader]="No";
		helpDatas[indexPrintRappel][indexName]="Lettre de Rappel";
		helpDatas[indexPrintRappel][indexKW1]="Lettre de Rappel";
		helpDatas[indexPrintRappel][indexKW2]="Lettre";
		helpDatas[indexPrintRappel][indexKW3]="Rappel";
		helpDatas[indexPrintRappel][indexHtml]="printRappel";
		
		// Row 34 has no "No" rows after it, since row 35 is the next "Yes" row.
		helpDatas[indexRestore][indexHeader]="Yes";
		helpDatas[indexRestore][indexName]="Restauration";
		helpDatas[indexRestore][indexKW1]="Restauration";
		helpDatas[indexRestore][indexKW2]="Corrompue";
		helpDatas[indexRestore][indexKW3]="Endommagée";
		helpDatas[indexRestore][indexHtml]="restore";

		// Row 35 is followed by "No" rows 36 and 37.
		helpDatas[indexAdminSys][indexHeader]="Yes";
		helpDatas[indexAdminSys][indexName]="Administration";
		helpDatas[indexAdminSys][indexKW1]="Administration";
		helpDatas[indexAdminSys][indexKW2]="Modifications";
		helpDatas[indexAdminSys][indexKW3]="Vérifier";
		helpDatas[indexAdminSys][indexHtml]="admin";
		
		helpDatas[indexNewUser][indexHeader]="No";
		helpDatas[indexNewUser][indexName]="Ajout d'utilisateurs";
		helpDatas[indexNewUser][indexKW1]="Ajouter";
		helpDatas[indexNewUser][indexKW2]="Utilisateurs";
		helpDatas[indexNewUser][indexKW3]="Utiliser";
		helpDatas[indexNewUser][indexHtml]="newUsers";
		
		helpDatas[indexPassword][indexHeader]="No";
		helpDatas[indexPassword][indexName]="Mot de passe";
		helpDatas[indexPassword][indexKW1]="Mot de passe";
		helpDatas[indexPassword][indexKW2]="Liste";
		helpDatas[indexPassword][indexKW3]="Vérifier";
		helpDatas[indexPassword][indexHtml]="password";
		
		
		
	
	}
	/**
	 * Returns the allocated row count, 39, not the number of rows filled; an instance exists
	 * whenever this is called, so the array is already built.
	 */
	public int helpSize() {
		return helpDatas.length;
	}

	/**
	 * Returns the shared array itself, so writing into it changes what every getter reads.
	 */
	public static String[][] getHelpDatas() {
		return helpDatas;
	}

	/**
	 * The parameter shadows the static row counter, so inside these getters index is the caller's
	 * row number. Valid values are 0 to 38, and anything else throws
	 * ArrayIndexOutOfBoundsException; getHeader(2) returns "Yes".
	 */
	public static String getHeader(int index) {
		return helpDatas[index][indexHeader];
	}
	
	/**
	 * getName(3) returns "Base de données", the same text as getName(28).
	 */
	public static String getName(int index) {
		return helpDatas[index][indexName];
	}

	public static String getKW1(int index) {
		return helpDatas[index][indexKW1];
	}

	public static String getKW2(int index) {
		return helpDatas[index][indexKW2];
	}

	public static String getKW3(int index) {
		return helpDatas[index][indexKW3];
	}
	
	/**
	 * getHtml(1) returns "launch".
	 */
	public static String getHtml(int index) {
		return helpDatas[index][indexHtml];
	}
}
