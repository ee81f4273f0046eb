/*
 * Mutable pair of an integer id and a name, with -1 and an empty name as the default values when
 * nothing is supplied.
 */
package de.almenex.TelepromTVBox.service;

public class IdName
{

    private int id;
    private String name;


    public IdName()
    {
        this.id = -1;
        this.name = "";
    }

    public IdName(final int id, final String name)
    {
        this.id = id;
        this.name = name;
    }


    public String getName()
    {
        return name;
    }

    public void setId(final int id)
    {
        this.id = id;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public int getId()
    {
        return id;
    }
}
