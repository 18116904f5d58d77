package daldavia.lib.org.spim.jdata.pragmatic;

/**Класс, как и ожидается, хранит в себе менеджеры -
* сущности для работы с группами оъектов.*/
public class MANAGERS
{
	/**
	 * A single shared instance, created when the class is first used.
	 */
	public static final ConceptManager CM = new ConceptManager();

	public static final RestrictionManager RM = new RestrictionManager();

}
