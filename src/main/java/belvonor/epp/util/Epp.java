/*
 * Combines and sorts models in place. merge folds one namespace into another, class by class and
 * property by property. ordenar sorts the classes and then each class's properties by name,
 * ignoring case. EppParser calls ordenar before writing.
 */
package belvonor.epp.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belvonor.epp.model.Classe;
import belvonor.epp.model.Namespace;
import belvonor.epp.model.Propriedade;

public class Epp
{

	/**
	 * Une dois namespaces, acrescentando o conteúdo de b em a.
	 * 
	 * @param a : um dos namespaces que serão unidos.
	 * @param b : um dos namespaces que serão unidos.
	 * @return o namespace a, resultado da união.
	 */
    public static Namespace merge( Namespace a, Namespace b ) throws Exception
    {
        for( Classe classeB : b.getClasses() )
        {
            Classe classeA = a.getClassePorNome( classeB.getNome() );
            
            // A class missing from a gets a deep copy, so a never shares objects with b.
            if( classeA == null )
            {
                classeA = (Classe) classeB.clone();
                a.getClasses().add(classeA);
            }
            else
            {
                // New properties are held back and appended after the loop, so the lookup below
                // sees only the properties classeA had before. As a result, two b properties that
                // differ only in case are both added, and a type conflict discards the held-back
                // ones.
                List<Propriedade> novasPropriedades = new ArrayList<Propriedade>(classeB.getPropriedades().size());
                for(Propriedade pb : classeB.getPropriedades())
                {
                    Propriedade pa = classeA.getPropriedade(pb.getNome());
                    if( pa == null )
                    {
                        pa = (Propriedade) pb.clone();
                        novasPropriedades.add(pa);
                    }
                    else
                    {
                        // Types must match exactly. For example, id : int in a and id : long in b
                        // throws, while matching types only merge tags.
                        if(!pb.getTipo().equals(pa.getTipo()))
                        {
                            throw new RuntimeException(String.format("conflito em %s e %s (Namespace: %s, Classe: %s)", pa.toString(), pb.toString(), b.getNome(), classeA.getNome()));
                        }
                        
                        // Tags are unioned, keeping a's order and appending new ones: #pk merged
                        // with #pk #auto gives #pk #auto.
                        for(String btag : pb.getTags())
                        {
                            if(!pa.possuiTag(btag))
                            {
                                pa.addTag(btag);
                            }
                        }
                    }
                }
                
                classeA.getPropriedades().addAll(novasPropriedades);
            }
        }
        
        return a;
    }
    
    /**
     * Ordena as classes e propriedades de um namespace.
     * 
     * @param namespace : namespace que será ordenado.
     */
    public static void ordenar(Namespace namespace)
    {
        // Selection sort in place. For names b, A, c, the first pass finds A at index 1 and swaps
        // it to the front, giving A, b, c. Lists of zero or one element skip the loop.
        List<Classe> classes = namespace.getClasses();
        
        //ordena classes
        
        for (int i = 0; i < classes.size() - 1; i++) 
        {
            int min = i;
            
            for (int j = i + 1; j < classes.size(); j++)
            {
                if (classes.get(j).getNome().compareToIgnoreCase(classes.get(min).getNome()) < 0)
                {
                    min = j;
                }
            }

            Collections.swap(classes, i, min);
        }
        
        
        for(Classe classe : classes)
        {
            ordenarClasse(classe);
        }
    }
    
    /**
     * Ordena as propriedade de uma classe.
     * 
     * @param classe : classe cujas propriedades serão ordenadas.
     */
    public static void ordenarClasse(Classe classe)
    {
        List<Propriedade> propriedades = classe.getPropriedades();
        
        //ordena propriedades
        
        for (int i = 0; i < propriedades.size() - 1; i++) 
        {
            int min = i;
            
            for (int j = i + 1; j < propriedades.size(); j++)
            {
                if (propriedades.get(j).getNome().compareToIgnoreCase(propriedades.get(min).getNome()) < 0)
                {
                    min = j;
                }
            }

            Collections.swap(propriedades, i, min);
        }
    }
}
