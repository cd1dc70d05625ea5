/*
 * Holds a named, ordered list of classes, the root object that Compiler builds, Epp merges and
 * sorts, and EppParser writes.
 */
package belvonor.epp.model;

import java.util.LinkedList;
import java.util.List;

/**
 * Bean que representa um Namespace
 */
public class Namespace 
{
    private String nome;
    
    private List<Classe> classes = new LinkedList<Classe>();

    public String getNome() 
    {
        return nome;
    }

    public void setNome(String nome) 
    {
        this.nome = nome;
    }

    public List<Classe> getClasses() 
    {
        return classes;
    }

    public void setClasses(List<Classe> classes) 
    {
        this.classes = classes;
    }
    
    /**
     * Matches names case-sensitively, unlike Classe.getPropriedade, so Foo and foo stay separate
     * classes when merging. Returns null when no class matches.
     */
    public Classe getClassePorNome(String nome)
    {
        for(Classe classe : classes)
        {
            if(classe.getNome().equals(nome))
            {
                return classe;
            }
        }
        
        return null;
    }
}
