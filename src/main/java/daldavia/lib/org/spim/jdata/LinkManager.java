package daldavia.lib.org.spim.jdata;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
* This Class contains the methods to manage a PragmaLink DBObject
* that is the link to an object.
* ID in the database, PragmaLinkType and the Database Object.
* Each method fetches a single record in the database turning it in
* an in memory PragmaLink used for processing the information.
*
*
 */
public class LinkManager {

   //----------------------------------------------------------------
  /**
  * Create a Link
  * @ o is the object that corresponds to id1 in the database
  * the link is built according to the set values of the link type and
  * to the object that is retrieved from manager id 2 with the ID
  * @ rs is the ResultSet that contains the fields of the the table.
  * @../ if id1 is different from o.getId()
  * @../ if link type related to the link does not exist
  * @../ if link type is virtual. Just direct type should be returned here
  * @../ if the legal value of id1 does not permit to manager id1 to work on o
  * @return the Object corresponding to that ID in the database
  */
   protected static PragmaLink createLink(DBObject o,
                                          ResultSet rs
                                          ) throws ClassNotFoundException,
                                          SQLException,
                                          NumberFormatException,
                                          IllegalArgumentException,
                                          Exception{
      // Every column is read before any check runs, so a row missing a column fails with
      // SQLException even if it would have been rejected later.
      int anId = rs.getInt("ID");
      PragmaDate insDate =
      PragmaDate.parseFromDB(rs.getString("INSERTION_DATE"));
      PragmaDate delDate =
      PragmaDate.parseFromDB(rs.getString("DELETE_DATE"));
      PragmaDate upDate =
      PragmaDate.parseFromDB(rs.getString("UPDATE_DATE"));
      String recBy = rs.getString("RECORDED_BY");
      String upBy = rs.getString("UPDATED_BY");
      int id1 = rs.getInt("ID1");
      String type = rs.getString("TYPE");
      int id2 = rs.getInt("ID2");
      // The type name is resolved through o, so only link types that o knows can be built.
      PRAGMA_LINK_TYPE linkType = o.getLinkType(type);
      if(o == null)
      throw new IllegalArgumentException("LinkManager createLink(DBObject o, ResultSet rs) id1 "
                                        + Message.noDBObject());
      // A direct row must have o on its ID1 side. A row for another object is an error here, not a
      // skipped row.
      if(id1 != o.getId())
      throw new IllegalArgumentException("LinkManager createLink(DBObject o, ResultSet rs) "
                                        + Message.differentId() + o.getId() + "  " + id1);
      if(linkType == null)
      throw new IllegalArgumentException("LinkManager createLink(DBObject o, ResultSet rs) "
                                        + Message.noLinkType());
      // A stored row always carries a direct type. Virtual types only arise from the inverse swap
      // in createVirtualLink.
      if(linkType.isVirtualType())
      throw new IllegalArgumentException("LinkManager createLink(DBObject o, ResultSet rs) "
                                        + Message.isVirt());
//-------------------------------------------
      if(!linkType.getManagerId1().legalValue(o)){
         if(Manager.debug)
         System.out.println( "LinkManager createLink(DBObject o, ResultSet rs) id1"
                           + Message.illegalValue() );
         return null;
      }
//-------------------------------------------
      DBObject link = linkType.getManagerId2().selectById(id2);
      if(link == null){
         if(Manager.debug)
         System.out.println( "LinkManager createLink(DBObject o, ResultSet rs) id2"
                           + Message.noDBObject() );
         return null;
      }
      PragmaLink pLink = new PragmaLink(insDate, delDate, upDate, recBy, upBy, linkType, link);
      // The link record's own ID is set after construction, because the constructor does not take
      // it.
      pLink.setId(anId);
      return pLink;
   }

   //----------------------------------------------------------------
  /**
  * Create a Link
  * @ o is the object that corresponds to id2 in the DB
  * the link is built according to the set values of the link type and
  * to the object that is retrieved from manager id 2 with the ID
  * @ rs is the ResultSet that contains the fields of the directed type.
  * @../ if id2 is different from o.getId()
  * @../ if link type related to the link does not exist
  * @../ if link type is virtual. Just direct type should be here
  * @../ if the legal value of id1 does not permit to manager id1 to work on o
  * @return the Object corresponding to that ID in the database
  */
   protected static PragmaLink createVirtualLink(DBObject o,
                                          ResultSet rs
                                          ) throws ClassNotFoundException,
                                          SQLException,
                                          NumberFormatException,
                                          IllegalArgumentException,
                                          Exception{
      int anId = rs.getInt("ID");
      PragmaDate insDate =
      PragmaDate.parseFromDB(rs.getString("INSERTION_DATE"));
      PragmaDate delDate =
      PragmaDate.parseFromDB(rs.getString("DELETE_DATE"));
      PragmaDate upDate =
      PragmaDate.parseFromDB(rs.getString("UPDATE_DATE"));
      String recBy = rs.getString("RECORDED_BY");
      String upBy = rs.getString("UPDATED_BY");
      int id1 = rs.getInt("ID1");
      String type = rs.getString("TYPE");
      int id2 = rs.getInt("ID2");
      PRAGMA_LINK_TYPE linkType = o.getLinkType(type);
      if(o == null)
      throw new IllegalArgumentException("LinkManager createVirtualLink(DBObject o, ResultSet rs) id1 "
                                        + Message.noDBObject());
      // Here o sits on the ID2 side: the row A -type-> B is being read for B.
      if(id2 != o.getId())
      throw new IllegalArgumentException("LinkManager createVirtualLink(DBObject o, ResultSet rs) "
                                        + Message.differentId() + o.getId() + "  " + id2);
      if(linkType == null)
      throw new IllegalArgumentException("LinkManager createVirtualLink(DBObject o, ResultSet rs) "
                                        + Message.noLinkType());
      if(linkType.isVirtualType())
      throw new IllegalArgumentException("LinkManager createVirtualLink(DBObject o, ResultSet rs) "
                                        + Message.isVirt());
      // Swapping to the inverse type turns the row around, so the link is seen from o. Example:
      // for the row ID1=5, TYPE=t, ID2=9 and o with id 9, the result uses the inverse of t and
      // points at the object with id 5.
      linkType = linkType.getInverseType();
      if(linkType == null)
      throw new IllegalArgumentException("createVirtualLink(DBObject o, ResultSet rs) "
      + Message.noInvType() );
//-------------------------------------------
      if(!linkType.getManagerId1().legalValue(o)){
         if(Manager.debug)
         System.out.println( "LinkManager createVirtualLink(DBObject o, ResultSet rs) id1"
                           + Message.illegalValue() );
         return null;
      }
//-------------------------------------------
      DBObject link = linkType.getManagerId2().selectById(id1);
      if(link == null){
         if(Manager.debug)
         System.out.println( "LinkManager createVirtualLink(DBObject o, ResultSet rs) id2"
                           + Message.noDBObject() );
         return null;
      }
      PragmaLink pLink = new PragmaLink(insDate, delDate, upDate, recBy, upBy, linkType, link);
      pLink.setId(anId);
      return pLink;
   }

   //----------------------------------------------------------------
   private static String prepareInsert(String query, PragmaLink o){
      // The caller's INSERT text stops after the ID1 value. This adds TYPE and ID2 and closes the
      // VALUES list, for example "... , 7" becomes "... , 7, t, 9)".
      if(!checkIntegrity(o))
         return null;
      String q = query;
      q += ", " + o.getLinkTypeDB();
      q += ", " + o.getLinkDB();
      q += ")";
      return q;
    }

  //----------------------------------------------------------------
   public static boolean checkIntegrity(PragmaLink o) {
      // Only null is rejected. Any non-null link passes.
      if(o == null)
         return false;
      return true;
   }


   //----------------------------------------------------------------
   public static boolean insert(String query, PragmaLink o) throws ClassNotFoundException,
                                                                   SQLException,
                                                                   Exception{
      String insert = prepareInsert(query, o);
      // false means only that the statement was not built. Failures while executing it surface as
      // exceptions.
      if(insert == null) return false;
      Manager.execute(insert);
      return true;
   }
}
